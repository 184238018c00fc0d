package dorrara;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * Server questions: the server's -32 (ask id, mode, text) opens a yes/no dialog whose left key
 * (PacketAction) answers -32 with 1 and whose right key (SendIntByteStringAction) answers with 0. The
 * stand-in does not ask, so the test hands the question to the dispatcher; the answers go to the
 * stand-in over the connection.
 */
public class ServerQuestionTest extends WithAStandIn {
    @Before
    public void connect() throws Exception {
        standIn.connect();
        // Puts GameScene on screen before any question is asked.
        GameScene.getInstance().execute();
    }

    private void ask(int id, int mode, String text) throws Exception {
        ServerPacket out = new ServerPacket();
        out.writeShort(id);
        out.writeByte(mode);
        out.writeUTF(text);
        out.dispatch(-32);
    }

    @Test
    public void yesAnswersOneAndNoAnswersZero() throws Exception {
        ask(7, 2, "Duel?");
        assertSame(Game.messageDialog, Game.popup);
        // -6 is the left soft key, the yes answer.
        Game.canvas.keyPressed(-6);
        // One frame lets the key take effect before the check that the popup closed.
        Emulator.frame();
        assertNull(Game.popup);
        assertTrue(standIn.server.logLines().toString(), standIn.logged("-32 answer 7 2 Duel? 1"));

        ask(8, 3, "Join?");
        // -7 is the right soft key, the no answer.
        Game.canvas.keyPressed(-7);
        Emulator.frame();
        assertNull(Game.popup);
        assertTrue(standIn.server.logLines().toString(), standIn.logged("-32 answer 8 3 Join? 0"));
    }
}
