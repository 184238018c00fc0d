/*
 * Dispatches a -30 with npc -3, menu 2 and three lines, and checks that the in-game menu holds one
 * item per line in order. It then presses down once and fire (key 5) to pick index 1. The expected
 * log line carries the npc, the menu and that index, so the negative npc id must pass through
 * unchanged.
 */
package dorrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * NPC menus: the server's -30 (npc, menu, option lines) opens the in-game menu with one entry a line
 * (Camera.showNpcMenu); the chosen entry (ParamActionTask) answers -30 with the npc, the menu and
 * the entry's index. In the world as Camera.enterMap leaves it (see NpcDialogueTest); the stand-in does not
 * send menus, so -30 is handed to PacketDispatcher as the reader would.
 */
public class NpcMenuTest extends HeroOnAMap {
    @Test
    public void theChosenLineGoesBackWithTheNpcAndTheMenu() throws Exception {
        ServerPacket o = new ServerPacket();
        // The npc id is a short; a negative value checks that it is sent back as written, not as
        // an unsigned number.
        o.writeShort(-3);
        o.writeByte(2);
        o.writeByte(3);
        o.writeUTF("Buy");
        o.writeUTF("Sell");
        o.writeUTF("Leave");
        o.dispatch(-30);
        assertTrue(Game.menu.enabled);
        assertEquals(3, Game.menu.items.size());
        assertEquals("Sell", ((MenuItem) Game.menu.items.elementAt(1)).label);
        // One down press moves from row 0 to row 1, "Sell", whose index 1 ends the logged answer.
        Emulator.press(8);
        Emulator.press(5);
        assertFalse(Game.menu.enabled);
        assertTrue(standIn.server.logLines().toString(), standIn.logged("-30 choose -3 2 1"));
    }
}
