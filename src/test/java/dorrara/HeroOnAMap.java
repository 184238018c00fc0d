/*
 * Gives each test of a subclass a fresh StandIn with the hero on a map, built before every test
 * and stopped after it, unlike the class-wide base.
 */
package dorrara;

import org.junit.After;
import org.junit.Before;

/**
 * Test base: before each test the hero in play on a map entered past TileMap.loadLevel (StandIn.heroInPlay,
 * then StandIn.enterMap, with or without its wall); after it, the right key let go and the stand-in stopped.
 */
public abstract class HeroOnAMap {
    StandIn standIn;
    private final boolean wall;

    /** The map without a wall. */
    HeroOnAMap() {
        this(false);
    }

    /** The map with StandIn.enterMap's wall at tile (7, 5) when asked. */
    HeroOnAMap(boolean wall) {
        this.wall = wall;
    }

    @Before
    public void playOnAMap() throws Exception {
        standIn = StandIn.heroInPlay();
        StandIn.enterMap(wall);
    }

    @After
    public void stopServer() {
        // The held right key is cleared first so that movement a test leaves running does not
        // carry into the next test.
        Game.keyHold[6] = false;
        standIn.stop();
    }
}
