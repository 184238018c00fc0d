/*
 * Three tests each end one connection in a different way and then connect again, using the -1
 * packet as a probe. If the StandIn reads the probe as a one-byte ignored command, the new
 * connection's framing and key are in step. Each StandIn is stopped after the test. The relogin
 * flag and any dialog are also cleared, so a later test does not start in the middle of a relogin.
 */
package dorrara;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The connection's ends: a refused connect (SocketConnector's failure branch), the client's own close
 * (close2: the reader ends without taking it for a drop) and the server's drop (the reader's error path:
 * back to the server choice, the connection reset). After each the client connects again, and the next
 * connection starts plain and is keyed afresh: its first packet reaches the stand-in readable.
 */
public class ConnectionTest {
    /**
     * Servers created by a test are kept here, so the After method can stop them even when an
     * assertion fails first.
     */
    private StandIn first;
    private StandIn second;

    @Before
    public void start() throws Exception {
        Emulator.startBehindTheLoader();
        StandIn.wire();
    }

    @After
    public void stopServers() {
        ReconnectTask.blink = false;
        Game.closeDialog();
        if (first != null) {
            first.stop();
        }
        if (second != null) {
            second.stop();
        }
    }

    /** Sends -1 (sendDefault) and waits for the stand-in to have read that many of them. */
    private static void defaultPacketArrives(final StandIn standIn, final int count) throws InterruptedException {
        ServerSender.getInstance().sendDefault();
        assertTrue(Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                // Counts matching log lines instead of checking that one exists, so a second probe
                // on the same server must raise the count to 2.
                return standIn.count("cmd -1 (1 bytes) ignored") == count;
            }
        }, 5000));
    }

    @Test
    public void aRefusedConnectLeavesTheClientFreeToConnectAgain() throws Exception {
        final NetworkClient client = NetworkClient.getInstance();
        // Binding port 0 and then closing the socket leaves a local port with nothing listening on
        // it, so the connect is refused.
        ServerSocket closed = new ServerSocket(0);
        int port = closed.getLocalPort();
        closed.close();
        GameScene.strings[GameScene.selectedIndex] = "127.0.0.1";
        GameScene.shortData[GameScene.selectedIndex] = (short) port;
        // Shows the waiting message first, so the failure branch meets the same screen state as a
        // connect started from LoginScreen.
        Game.showLoading();                               // a waiting message, as LoginScreen.connect shows
        Game.connectServer();
        assertTrue(Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return client.closing;
            }
        }, 5000));
        // closing must first go true and then back to false with no connection. That shows the
        // failure branch both started and finished before the next connect.
        assertTrue(Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return !client.closing && !client.connected;
            }
        }, 5000));
        first = new StandIn();
        first.connect();
        defaultPacketArrives(first, 1);
    }

    @Test
    public void closingIsNotADropAndTheNextConnectionIsKeyedAfresh() throws Exception {
        first = new StandIn();
        first.connect();
        defaultPacketArrives(first, 1);                   // 4 bytes: the write position is inside the key
        ReconnectTask.blink = true;                       // the relogin is on
        Object screen = Game.currentScreen;
        // The reader thread is captured before close2, so the test can join it afterwards.
        Thread reader = NetworkClient.getInstance().thread;
        NetworkClient.getInstance().close2();
        reader.join(5000);
        assertFalse(reader.isAlive());
        // With blink on, a drop would start ReconnectTask. running staying false and the screen
        // staying the same show that the close was not taken for a drop.
        assertFalse(ReconnectTask.running);
        assertSame(screen, Game.currentScreen);
        // The same server takes the second connection. The count reaching 2 shows the new
        // connection was keyed again from its start, not from the old write position.
        first.connect();
        defaultPacketArrives(first, 2);
    }

    @Test
    public void aDropTakesTheClientBackToTheServerChoiceAndTheNextConnectionIsKeyedAfresh() throws Exception {
        final NetworkClient client = NetworkClient.getInstance();
        first = new StandIn();
        first.connect();
        defaultPacketArrives(first, 1);
        // The client must be away from the server choice beforehand, so the later assertSame shows
        // that the drop moved it there.
        assertNotSame(GameScene.getInstance(), Game.currentScreen);
        first.server.stop();
        assertTrue(Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return !client.connected;
            }
        }, 5000));
        // The key is cleared on the drop, so the second connection starts plain, as the first one
        // did.
        assertNull(client.cipherKey);
        assertSame(GameScene.getInstance(), Game.currentScreen);
        second = new StandIn();
        second.connect();
        defaultPacketArrives(second, 1);
    }
}
