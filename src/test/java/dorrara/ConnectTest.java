/*
 * Builds the whole connect path by hand: the wiring initGame does, a server list holding only the
 * StandIn's address and port, and one queued packet, then the connect itself. The -1 packet
 * appearing in the log with its single byte shows it was sent after the hello and key exchange.
 */
package dorrara;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Connect: Game.connectServer opens NetworkClient to the chosen entry of GameScene's server list (the
 * setting that points it at this machine), which sends the -40 hello, takes the stand-in's key and then
 * sends the packets queued before, XOR-framed.
 */
public class ConnectTest extends WithAStandIn {
    @Test
    public void helloKeyThenQueuedPacketsArriveFramedAndKeyed() throws Exception {
        StandIn.wire();                                        // as initGame does
        GameScene.getInstance().execute();
        GameScene.strings = new String[] {"127.0.0.1"};
        GameScene.shortData = new short[] {(short) standIn.port};
        GameScene.selectedIndex = 0;
        // Queued before connecting, so it has to wait until the hello and key exchange are done.
        ServerSender.getInstance().sendDefault();
        Game.connectServer();
        assertTrue(StandIn.connected());
        assertTrue(standIn.waitForLog("cmd -1 (1 bytes)"));
    }
}
