/*
 * Walks the clan menu from outside a clan to a founded one. Each step either selects an in-game
 * menu entry or runs an action object directly, and the StandIn log shows what went out. Dialogs
 * left along the way are closed before the next entry. The clan state that the later entries
 * depend on is set by dispatching -10 directly.
 */
package dorrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * Clan: the hero in play (packet 3, no clan) finds the non-member's entries in the in-game menu's clan
 * group (7): entry 1 asks to found one (out -76 -10000). The server's -10 (group, text) makes him the
 * leader of the new clan, and the group turns to the member's entries: details (entry 3, out -12 with the
 * clan id) and the contribution (entry 7). The contribution's input panel stops at its hidden title
 * (TextPanel.setup measures it), so the test enters at the panel's OK, NumberInputHandler, with the amount
 * typed: it sends the amount in -20, then its thank-you message, a hidden string too, stops it. The
 * leader's toggle and the leaving (entry 8) open confirm dialogs with hidden texts, so the test enters at
 * the toggle's OK (ClanFlagToggleAction): back to the world, -14 sent, then its hidden message stops it. The
 * world is entered past TileMap.loadLevel as in WalkTest; packet 12 ended the client's reader, so -10 is
 * handed to the dispatcher.
 */
public class ClanTest extends HeroOnAMap {
    @Test
    public void aHeroAsksToFoundAClanAndTheFoundedClanGetsDetailsAndContributions() throws Exception {
        StandIn.menuEntry(7, 1);                    // not in a clan: the founding request
        assertTrue(standIn.server.logLines().toString(), standIn.logged("-76 clan -10000"));
        // Clears the popup the step left, so the next entry is chosen from the world.
        Game.closeDialog();

        ServerPacket out = new ServerPacket();
        // The -10 body is the clan id as a short (42), then the text. After it the hero holds
        // clanId 42 and clanRole 0, the leader's role, and the message dialog is showing.
        out.writeShort(42);
        out.writeUTF("Founded");
        out.dispatch(-10);
        assertEquals(42, Game.world.hero.clanId);
        assertEquals(0, Game.world.hero.clanRole);
        assertSame(Game.messageDialog, Game.popup);
        Game.closeDialog();

        // Entry 3 gives the details only now that the hero has a clan; before -10, the same group
        // showed the founding entry.
        StandIn.menuEntry(7, 3);                    // details
        assertTrue(standIn.logged("-12 details 42"));
        Game.closeDialog();

        try {
            StandIn.menuEntry(7, 7);                // contribute: the input panel measures its hidden title
            fail("the input panel's title is a hidden string");
        } catch (NullPointerException hiddenTitle) {
            assertTrue(Emulator.inTrace(hiddenTitle, TextPanel.class));
        }
        // The text is set directly because the panel stopped at its title. NumberInputHandler then
        // sends this amount, as the -20 log line shows.
        Game.textPanel.layout.setText("250");       // what the player types, then the panel's OK
        try {
            new NumberInputHandler(InGameMenuScreen.getInstance()).execute();
            fail("the thank-you message is a hidden string");
        } catch (NullPointerException hiddenMessage) {
            assertTrue(Emulator.inTrace(hiddenMessage, ScrollableTextMenu.class));
        }
        // The amount went out before the message stopped the handler, so it is already in the log.
        assertTrue(standIn.logged("-20 contribute 250"));

        try {
            new ClanFlagToggleAction(InGameMenuScreen.getInstance()).execute();
            fail("the toggle's message is a hidden string");
        } catch (NullPointerException hiddenMessage) {
            assertTrue(Emulator.inTrace(hiddenMessage, ScrollableTextMenu.class));
        }
        // The toggle returns to the world before showing its message, which is why this screen
        // check holds after the exception.
        assertSame(Game.world, Game.currentScreen);
        // The StandIn logs -14 as a command with no body that it ignores, which is enough to show
        // the toggle sent it.
        assertTrue(standIn.logged("cmd -14 (0 bytes) ignored"));
    }
}
