/*
 * Each test of a subclass gets a new StandIn made after the emulator starts, and JUnit runs
 * stopServer even when the test fails.
 */
package dorrara;

import org.junit.After;
import org.junit.Before;

/** Test base: before each test the emulator behind the loader and the stand-in started; after it, stopped. */
public abstract class WithAStandIn {
    StandIn standIn;

    @Before
    public void startServer() throws Exception {
        Emulator.startBehindTheLoader();
        standIn = new StandIn();
    }

    @After
    public void stopServer() {
        standIn.stop();
    }
}
