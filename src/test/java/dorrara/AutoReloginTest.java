/*
 * Follows the relogin from a dropped connection to the point where it ends. The server is stopped
 * under a connected client. The test then waits, in turn, for ReconnectTask to run, for its
 * countdown text, and for the reader's recorded stop. Each wait polls a condition with its own
 * timeout, so these steps must happen in this order.
 */
package dorrara;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/**
 * Auto-relogin: with the relogin on, a dropped connection takes the client back to the server choice and
 * starts ReconnectTask, which counts down a random 2 to 4 seconds, then goes on from the server choice.
 * There it clears the caches (GameResources.resetAllCaches), whose static initialiser stops at its unnamed
 * resource pack, and that Error ends the relogin thread: the character list, the saved slot's 13 sub 1 and
 * the return to the world are not reached. SessionTask, which turns the relogin on once a character is
 * chosen, stops at its hidden waiting message before it does, and nothing in the present code offers the
 * relogin's own on/off entry (ReconnectTask.execute), so the test turns it on as SessionTask would.
 */
public class AutoReloginTest extends WithAStandIn {
    @Override
    @After
    public void stopServer() {
        // Clears the shared running flag, so a relogin left going here does not count as started
        // in the next test.
        ReconnectTask.running = false;
        super.stopServer();
    }

    @Test
    public void aDroppedConnectionStartsTheReloginWhichStopsInGameResources() throws Exception {
        standIn.recordStops(false);
        standIn.connect();
        // Setting blink turns the relogin on, the step SessionTask would take once a character is
        // chosen.
        ReconnectTask.blink = true;

        // Stopping the server is the drop that the client's reader must notice.
        standIn.server.stop();
        assertTrue(Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return ReconnectTask.running;
            }
        }, 5000));
        assertSame(GameScene.getInstance(), Game.currentScreen);
        // the countdown's line, its hidden words around the seconds left
        assertTrue(Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                // Each hidden word reads as the text null, so the line is null, then the seconds
                // left, then null (for example null3null). The pattern accepts only 2, 3 or 4
                // seconds.
                return Game.msg != null && Game.msg.matches("null[234]null");
            }
        }, 2000));
        // Ten seconds covers the countdown of up to four seconds plus the cache reset that ends
        // the thread.
        assertTrue(Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return standIn.readerStop != null;
            }
        }, 10000));
        // The stop must come from ReconnectTask and its cause from GameResources. This ties the
        // Error to the cache reset rather than to the drop itself.
        assertTrue(Emulator.inTrace(standIn.readerStop, ReconnectTask.class));
        assertTrue(Emulator.inTrace(standIn.readerStop.getCause(), GameResources.class));
    }
}
