package dorrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * Ranking: the in-game menu's character group, its ninth entry, asks for the ranking (out -19 category 5,
 * page 0); the answer (in -19 category 5, PlayerRecord rows) opens the list panel (ItemListPanel) on its
 * first row. The centre key asks for the chosen row's details (out -12), the panel's menu (right key)
 * holds "view" (out -53) and "more" (out 23). The menu (StandIn.menuEntry) runs over the world as
 * Camera.enterMap leaves it (StandIn.enterMap), without a character in play: the map packet 12 would end
 * the client's reader (TileMap.loadLevel reaches GameResources), and the answers here come through the
 * reader. The list is longer than the panel, so the rows scroll.
 */
public class RankingTest extends WithAStandIn {
    private final int[] ids = new int[8];

    @Before
    public void connectLoggedIn() throws Exception {
        standIn.annaLoggedIn();
        for (int i = 0; i < ids.length; i++) {
            // i % 3 gives the classes 0, 1, 2, 0, 1, 2, 0, 1, so neighbouring rows differ in
            // class.
            ids[i] = standIn.server.addHero("anna", "Hero" + i, i % 3, 1);
        }
        // With readerOnly true, only the reader thread's stop is kept, so the final assertNull
        // checks the reader alone; other threads' stops are printed.
        standIn.recordStops(true);
        standIn.connect();
        // With false there is no wall, and the hero stands on tile (5, 5).
        StandIn.enterMap(false);
    }

    @Test
    public void theMenuEntryListsTheRankingAndTheChosenRowIsAskedFor() throws Exception {
        StandIn.menuEntry(2, 8);                    // the character group's ranking
        assertTrue(standIn.server.logLines().toString(), standIn.logged("-19 list 5 page 0"));
        assertTrue(Emulator.waitForScreen(ItemListPanel.class));
        ItemListPanel list = ItemListPanel.instance;
        assertNull(Game.popup);
        assertEquals(ids.length, list.items.size());
        assertEquals(0, ItemListPanel.selectedIndex);

        // Two presses of key 8 move the selection from row 0 to row 2, which is why the details
        // request names ids[2].
        Emulator.press(8);
        Emulator.press(8);
        Emulator.press(5);                          // the centre key: the third row's details
        assertTrue(standIn.logged("-12 details " + ids[2]));

        // The details answer's dialog is closed first, so the next key press reaches the panel.
        Game.closeDialog();
        Emulator.press(13);                         // the panel's menu: view, more
        assertTrue(Game.menu.enabled);
        // Key 5 on the menu's first entry, view, with the selection still on row 2.
        Emulator.press(5);
        assertTrue(standIn.logged("-53 view " + ids[2]));
        Emulator.press(13);
        // One step down reaches more, which asks for page 1, the page after the one shown.
        Emulator.press(8);
        Emulator.press(5);
        assertTrue(standIn.logged("23 more 5 page 1"));
        // The more request leaves the same panel on screen instead of replacing it.
        assertSame(list, Game.currentScreen);
        assertNull(standIn.readerStop);
    }
}
