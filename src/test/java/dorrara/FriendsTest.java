package dorrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * Player lists: a clan member's menu entry (group 7, entry 4) asks for the name list (out -17 sub 1); the
 * answer (in -17: id, name, text per entry, PlayerProfile) opens the list panel (ItemListPanel) on its
 * names; the centre key shows the chosen entry's text (EntryTextScreen), the panel's menu offers the clan
 * leader the deletion (RemoveSlotAction: out -17 sub 2 with the entry's id), and the left key closes the
 * list back to the world. The lists of players (the other -19 categories and -53, ItemListPanel's modes
 * 0, 1, 3, 4, 6, 7, where adding by name is offered) are read by Camera.readListPage,
 * which is empty: no caller shows their layout. The hero founds a clan by -10 (see ClanTest), handed to
 * the dispatcher; the menu runs over the world as Camera.enterMap leaves it (see RankingTest).
 */
public class FriendsTest extends WithAStandIn {
    private int boromir;

    @Before
    public void connectAsAClanMember() throws Exception {
        standIn.annaLoggedIn();
        standIn.server.addHero("anna", "Faramir", 0, 1);
        boromir = standIn.server.addHero("anna", "Boromir", 1, 1);
        standIn.recordStops(true);
        standIn.connect();
        StandIn.enterMap(false);
        ServerPacket out = new ServerPacket();
        out.writeShort(42);
        out.writeUTF("Founded");
        out.dispatch(-10);
        Game.closeDialog();
    }

    @Test
    public void theNameListOpensShowsAnEntryAndCloses() throws Exception {
        StandIn.menuEntry(7, 4);                    // the clan group's name list
        assertTrue(standIn.server.logLines().toString(), standIn.logged("-17 list"));
        assertTrue(Emulator.waitForScreen(ItemListPanel.class));
        ItemListPanel list = ItemListPanel.instance;
        assertEquals(2, list.items.size());
        assertEquals("Boromir", ((PlayerProfile) list.items.elementAt(1)).name);
        assertEquals(boromir, ((PlayerProfile) list.items.elementAt(1)).version);

        Emulator.press(8);
        Emulator.press(5);                          // the centre key: Boromir's text
        assertSame(EntryTextScreen.getInstance(), Game.popup);
        Game.closeDialog();

        Emulator.press(13);                         // the panel's menu: the leader deletes the entry
        assertTrue(Game.menu.enabled);
        Emulator.press(5);
        assertTrue(standIn.logged("-17 delete " + boromir));
        assertEquals(1, list.items.size());
        assertEquals(0, ItemListPanel.selectedIndex);

        Emulator.press(12);                         // the left key: back to the world
        assertSame(Game.world, Game.currentScreen);
        assertEquals(0, list.items.size());
        assertNull(standIn.readerStop);
    }

    @Test
    public void anEmptyListOpensEmptyWhenNoListWasShownYet() throws Exception {
        ItemListPanel.instance = null;              // as after the start
        ServerPacket none = new ServerPacket();
        none.writeShort(0);
        none.dispatch(-17);
        assertTrue(Emulator.waitForScreen(ItemListPanel.class));
        assertEquals(0, ItemListPanel.instance.items.size());
        Emulator.press(12);
        assertSame(Game.world, Game.currentScreen);
    }
}
