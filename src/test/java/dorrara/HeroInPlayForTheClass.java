/*
 * Sets up one StandIn with the hero in play before any test of a subclass runs, and stops it after
 * the last test.
 */
package dorrara;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** Test base: the hero in play (StandIn.heroInPlay) once for all the tests of a class; the stand-in stopped after them. */
public abstract class HeroInPlayForTheClass {
    /**
     * Static, so every test of a subclass shares this one StandIn and whatever state it holds.
     */
    static StandIn standIn;

    @BeforeClass
    public static void heroInPlay() throws Exception {
        standIn = StandIn.heroInPlay();
    }

    @AfterClass
    public static void stopServer() {
        standIn.stop();
    }
}
