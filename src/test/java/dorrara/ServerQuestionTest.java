package dorrara;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Server questions: the server's -32 (ask id, mode, text) opens a yes/no dialog whose left key
 * (PacketAction) answers -32 with 1 and whose right key (SendIntByteStringAction) answers with 0. The
 * stand-in does not ask, so the test hands the question to the dispatcher; the answers go to the
 * stand-in over the connection.
 */
public class ServerQuestionTest {
    private StandIn standIn;

    @Before
    public void connect() throws Exception {
        Emulator.startBehindTheLoader();
        standIn = new StandIn();
        standIn.connect();
        GameScene.getInstance().execute();
    }

    @After
    public void stopServer() {
        standIn.stop();
    }

    private void ask(int id, int mode, String text) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(id);
        out.writeByte(mode);
        out.writeUTF(text);
        PacketDispatcher.getInstance().handlePacket(new ByteStreamBuffer((byte) -32, bytes.toByteArray()));
    }

    @Test
    public void yesAnswersOneAndNoAnswersZero() throws Exception {
        ask(7, 2, "Duel?");
        assertSame(Game.messageDialog, Game.popup);
        Game.canvas.keyPressed(-6);
        Emulator.frame();
        assertNull(Game.popup);
        assertTrue(standIn.server.logLines().toString(), standIn.logged("-32 answer 7 2 Duel? 1"));

        ask(8, 3, "Join?");
        Game.canvas.keyPressed(-7);
        Emulator.frame();
        assertNull(Game.popup);
        assertTrue(standIn.server.logLines().toString(), standIn.logged("-32 answer 8 3 Join? 0"));
    }
}
