package dorrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Clan: the server's -10 (group, text) makes the hero the leader of a new clan, and the in-game menu's
 * clan group (7) turns to the member's entries: details (entry 3, out -12 with the clan id) and the
 * contribution (entry 7). The contribution's input panel stops at its hidden title (TextPanel.setup
 * measures it), so the test enters at the panel's OK, NumberInputHandler, with the amount typed: it sends
 * the amount in -20, then its thank-you message, a hidden string too, stops it. The leader's toggle and the leaving (entry 8) open confirm dialogs
 * with hidden texts, and the toggle's OK (ToggleFlagAction2) first runs Game.pendingAction, which nothing
 * sets, so those are not reached. The menu runs over the world as Camera.enterMap leaves it (see
 * RankingTest); the stand-in does not found clans, so the test hands -10 to the dispatcher.
 */
public class ClanTest {
    private StandIn standIn;

    @Before
    public void connectOnAMap() throws Exception {
        Emulator.startBehindTheLoader();
        standIn = new StandIn();
        standIn.connect();
        StandIn.enterMap(false);
    }

    @After
    public void stopServer() {
        standIn.stop();
    }

    @Test
    public void aFoundedClanGetsTheMemberEntriesDetailsAndContributions() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(42);
        out.writeUTF("Founded");
        PacketDispatcher.getInstance().handlePacket(new ByteStreamBuffer((byte) -10, bytes.toByteArray()));
        assertEquals(42, Game.world.hero.clanId);
        assertEquals(0, Game.world.hero.clanRole);
        assertSame(Game.messageDialog, Game.popup);
        Game.closeDialog();

        StandIn.menuEntry(7, 3);                    // details
        assertTrue(standIn.server.logLines().toString(), standIn.logged("-12 details 42"));
        Game.closeDialog();

        try {
            StandIn.menuEntry(7, 7);                // contribute: the input panel measures its hidden title
            fail("the input panel's title is a hidden string");
        } catch (NullPointerException hiddenTitle) {
            assertTrue(Emulator.inTrace(hiddenTitle, TextPanel.class));
        }
        Game.textPanel.layout.setText("250");       // what the player types, then the panel's OK
        try {
            new NumberInputHandler(ItemListScreen2.getInstance()).execute();
            fail("the thank-you message is a hidden string");
        } catch (NullPointerException hiddenMessage) {
            assertTrue(Emulator.inTrace(hiddenMessage, ScrollableTextMenu.class));
        }
        assertTrue(standIn.logged("-20 contribute 250"));
    }
}
