/*
 * Sends a -31 request with ask id 12, kind 3 and a prompt. It types three letters through the
 * canvas key handler and confirms with key -5. It then checks that no popup is left, that the
 * reply was logged with the same id and kind, and that the world is current.
 */
package dorrara;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * NPC dialogue: the server asks for a text (-31: ask id, kind, prompt, input mode); the text panel opens over
 * the world, the player types, and its OK (TextRequestReplyAction) answers -31 with the ask id, the kind and the text. In
 * the world as Camera.enterMap leaves it, entered past TileMap.loadLevel as in WalkTest (packet 12 ends the
 * reader thread, so -31 is handed to PacketDispatcher as the reader would). The quest talk is not reached: nothing
 * in the readable code makes a MenuState (nor the actions that open one), and its selectAt stops at its hidden
 * first line; the handlers of -52, 30 and -64 (the packet MenuState answers) are not in the readable code (the NPC
 * menu, -30, is NpcMenuTest's).
 */
public class NpcDialogueTest extends HeroOnAMap {
    @Test
    public void theTypedAnswerGoesBackWithTheAskId() throws Exception {
        ServerPacket o = new ServerPacket();
        // Ask id, kind, prompt and input mode 0, in reader order; 12 and 3 must come back
        // unchanged in the reply.
        o.writeShort(12);
        o.writeByte(3);
        o.writeUTF("Name your pet");
        o.writeByte(0);
        o.dispatch(-31);
        assertSame(Game.textPanel, Game.popup);
        Game.canvas.keyPressed('R');
        Game.canvas.keyPressed('e');
        Game.canvas.keyPressed('x');
        // A frame runs after the typing and another after the confirm key, so the game loop has
        // handled each before the asserts.
        Emulator.frame();
        Game.canvas.keyPressed(-5);
        Emulator.frame();
        assertNull(Game.popup);
        // The logged lines are the failure message, so a failed match shows what the server did
        // receive.
        assertTrue(standIn.server.logLines().toString(), standIn.logged("-31 text 12 3 Rex"));
        assertSame(Game.world, Game.currentScreen);
    }
}
