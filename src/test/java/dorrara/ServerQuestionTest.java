package dorrara;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import server.StandInServer;

/**
 * Server questions: the server's -32 (ask id, mode, text) opens a yes/no dialog whose left key
 * (PacketAction) answers -32 with 1 and whose right key (SendIntByteStringAction) answers with 0. The
 * stand-in does not ask, so the test hands the question to the dispatcher; the answers go to the
 * stand-in over the connection.
 */
public class ServerQuestionTest {
    private StandInServer server;

    @Before
    public void connect() throws Exception {
        Emulator.startBehindTheLoader();
        server = new StandInServer();
        int port = 0;
        for (int tries = 0; port == 0 && tries < 20; tries++) {
            try {
                port = server.start(20000 + (int) (Math.random() * 12000));
            } catch (java.io.IOException taken) {
                port = 0;
            }
        }
        NetworkClient.getInstance().setListener(PacketDispatcher.getInstance());
        ServerSender.getInstance().connection = NetworkClient.getInstance();
        GameScene.strings[GameScene.selectedIndex] = "127.0.0.1";
        GameScene.shortData[GameScene.selectedIndex] = (short) port;
        Game.connectServer();
        assertTrue(Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return NetworkClient.getInstance().encrypted;
            }
        }, 5000));
        GameScene.getInstance().execute();
    }

    @After
    public void stopServer() {
        NetworkClient.getInstance().close2();
        server.stop();
    }

    private void ask(int id, int mode, String text) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(id);
        out.writeByte(mode);
        out.writeUTF(text);
        PacketDispatcher.getInstance().handlePacket(new ByteStreamBuffer((byte) -32, bytes.toByteArray()));
    }

    private boolean logged(final String line) throws InterruptedException {
        return Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return server.logLines().contains(line);
            }
        }, 5000);
    }

    @Test
    public void yesAnswersOneAndNoAnswersZero() throws Exception {
        ask(7, 2, "Duel?");
        assertSame(Game.messageDialog, Game.popup);
        Game.canvas.keyPressed(-6);
        Emulator.frame();
        assertNull(Game.popup);
        assertTrue(server.logLines().toString(), logged("-32 answer 7 2 Duel? 1"));

        ask(8, 3, "Join?");
        Game.canvas.keyPressed(-7);
        Emulator.frame();
        assertNull(Game.popup);
        assertTrue(server.logLines().toString(), logged("-32 answer 8 3 Join? 0"));
    }
}
