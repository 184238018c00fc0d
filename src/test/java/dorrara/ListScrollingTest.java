package dorrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Selection and scrolling in the lists, with the hero in play on a map (as WalkTest enters it; the packets are
 * handed to PacketDispatcher as the reader would): the list panel (ItemListPanel, opened by -19's ranking rows)
 * wraps its selection at both ends, selects a tapped row and runs the centre key on a tap of the selected one,
 * and an empty answer keeps the rows shown; the in-game menu (InGameMenuScreen) wraps at both ends of the groups
 * and of a group's entries, stops a touch below a group's entries at its last, keeps its scroll target inside 0
 * and its end, and its clan group holds what the hero's clan role allows (buildItems, as the clan packets run
 * it); the notice list (PageListCanvas, the menu's group 1 entry 3) counts the notices' lines as its rows, stops
 * its selection at both ends and at the last row on a tap below it, and counts afresh on each opening, after its
 * close (StateResetTask) or when left; the pop-up menu (ScrollMenu, as an NPC's menu -30 opens it) wraps at both
 * ends, keeps its scroll target two rows above the selection inside 0 and its end, and stays shut for a menu
 * without lines.
 */
public class ListScrollingTest extends HeroInPlayForTheClass {
    @BeforeClass
    public static void onTheMap() {
        StandIn.enterMap(false);
    }

    @After
    public void backToTheWorld() {
        Game.pointerReleased = false;
        Game.menu.enabled = false;
        Game.popup = null;
        Game.world.execute();
    }

    /** -19 category 5: the ranking rows with ids 100, 101, ... */
    private static void ranking(int rows) throws Exception {
        ServerPacket o = new ServerPacket();
        o.writeByte(5);
        o.writeUTF("Ranking");
        o.writeShort(rows);
        for (int i = 0; i < rows; i++) {
            o.writeShort(100 + i);
            o.writeUTF("Hero" + i);
            o.writeUTF("");
            o.writeByte(0);
            o.writeShort(i + 1);
            o.writeLong(0);
            o.writeByte(0);
        }
        o.dispatch(-19);
    }

    /** A tap (press and release without a drag) at the given screen point, one frame. */
    private static void tap(int px, int py) {
        Game.pointerX = px;
        Game.pointerY = py;
        Game.pointerStartY = py;
        Game.pointerDown = false;
        Game.pointerReleased = true;
        Emulator.frame();
    }

    @Test
    public void theListPanelWrapsSelectsATappedRowAndKeepsItsRowsOnAnEmptyAnswer() throws Exception {
        ranking(8);
        ItemListPanel list = ItemListPanel.instance;
        assertSame(list, Game.currentScreen);
        assertEquals(0, ItemListPanel.selectedIndex);
        Emulator.press(2);                          // up from the first row: the last
        assertEquals(7, ItemListPanel.selectedIndex);
        Emulator.press(8);                          // down from the last: the first
        assertEquals(0, ItemListPanel.selectedIndex);
        tap(40, 46 + 2 * 40 + 5);                   // the third row (rows of 40 from y 46)
        assertEquals(2, ItemListPanel.selectedIndex);
        assertTrue(Game.popup == null);
        tap(40, 46 + 2 * 40 + 5);                   // again: the centre key, its details
        assertTrue(standIn.logged("-12 details 102"));
        Game.closeDialog();
        ranking(0);                                 // nothing on the next page: the rows stay, marked
        assertEquals(8, list.items.size());
        assertEquals(-1, list.emptyFlag);
        assertEquals(0, ItemListPanel.selectedIndex);
    }

    @Test
    public void theMenuWrapsKeepsItsScrollInsideAndItsClanGroupFollowsTheRole() {
        InGameMenuScreen menu = InGameMenuScreen.getInstance();
        Game.world.hero.itemCount = 1;
        Game.world.execute();
        Emulator.press(12);                         // the world's soft key: the menu
        assertSame(menu, Game.currentScreen);
        Emulator.press(2);                          // up from the first group: the last
        assertEquals(8, menu.selectedIndex);
        assertEquals(menu.maxScroll, menu.scrollTarget);
        assertTrue(menu.maxScroll > 0 && menu.maxScroll < 8 * menu.rowHeight - menu.height / 2);
        Emulator.press(8);                          // down from the last: the first, the top
        assertEquals(0, menu.selectedIndex);
        assertEquals(0, menu.scrollTarget);
        Emulator.press(8);
        Emulator.press(8);
        Emulator.press(8);
        Emulator.press(8);
        assertEquals(4, menu.selectedIndex);
        assertEquals(Math.max(0, 4 * menu.rowHeight - menu.height / 2), menu.scrollTarget);

        Game.world.hero.clanId = -1;                // no clan: the clan group offers two entries
        menu.buildItems();
        Emulator.press(8);
        Emulator.press(8);
        Emulator.press(8);
        Emulator.press(12);
        assertEquals(7, menu.currentGroup);
        assertEquals(2, menu.itemCount2);
        Emulator.press(8);
        Emulator.press(8);                          // past its last entry: its first
        assertEquals(0, menu.selectedIndex);
        Emulator.press(2);
        assertEquals(1, menu.selectedIndex);
        Game.pointerX = Game.screenWidth / 2;       // a touch on the fifth row, below the entries: the last
        Game.pointerY = Game.pointerStartY = (Game.screenHeight - menu.height) / 2 + 4 * menu.rowHeight + 2;
        Game.pointerDown = true;
        Emulator.frame();
        assertEquals(1, menu.selectedIndex);
        Game.pointerDown = false;                   // let go after a drag: nothing runs
        Game.pointerY += 10;
        Game.pointerReleased = true;
        Emulator.frame();
        Emulator.press(13);                         // back to the groups, on the clan group
        assertEquals(7, menu.selectedIndex);
        Game.world.hero.clanId = 3;                 // a clan's leader: nine entries
        Game.world.hero.clanRole = 0;
        menu.buildItems();
        Emulator.press(12);
        assertEquals(9, menu.itemCount2);
        Game.world.hero.clanId = -1;
    }

    @Test
    public void theNoticeListStopsAtItsEndsAndCountsItsLinesAfreshOnEachOpening() {
        Camera.toasts.removeAllElements();
        Camera.notices.addElement("one");
        Camera.notices.addElement("two\nlines");
        Emulator.frame();                           // notices become toasts
        assertEquals(2, Camera.toasts.size());
        StandIn.menuEntry(1, 3);
        PageListCanvas list = PageListCanvas.instance;
        assertSame(list, Game.currentScreen);
        assertEquals(3, list.totalRows);
        Emulator.press(2);                          // up from the first row: stays
        assertEquals(0, list.selectedIndex);
        for (int i = 0; i < 4; i++) {
            Emulator.press(8);
        }
        assertEquals(2, list.selectedIndex);        // down stops at the last line
        tap(40, Game.screenHeight - 50);            // below the rows: the last
        assertEquals(2, list.selectedIndex);
        tap(40, 47 + 15 + 3);                       // the second row
        assertEquals(1, list.selectedIndex);
        Emulator.press(13);                         // the right key: back to the world
        assertSame(Game.world, Game.currentScreen);
        assertEquals(0, list.selectedIndex);
        StandIn.menuEntry(1, 3);
        assertEquals(3, list.totalRows);
        StandIn.menuEntry(1, 3);                    // left for the world, not closed, and opened again
        assertEquals(3, list.totalRows);
        Camera.toasts.removeAllElements();
    }

    /** -30: an NPC's menu of the given number of lines. */
    private static void npcMenu(int lines) throws Exception {
        ServerPacket o = new ServerPacket();
        o.writeShort(4);
        o.writeByte(1);
        o.writeByte(lines);
        for (int i = 0; i < lines; i++) {
            o.writeUTF("Line " + i);
        }
        o.dispatch(-30);
    }

    @Test
    public void thePopUpMenuWrapsKeepsItsScrollInsideAndStaysShutWithoutLines() throws Exception {
        ScrollMenu menu = Game.menu;
        int row = BaseScreen.itemCount;
        npcMenu(40);                                // more lines than the screen shows
        assertTrue(menu.enabled);
        assertTrue(menu.maxScroll > 0 && menu.maxScroll < 37 * row);
        Emulator.press(2);                            // up from the first: the last, the scroll at its end
        assertEquals(39, menu.selected);
        assertEquals(menu.maxScroll, menu.targetScroll);
        Emulator.press(8);                            // down from the last: the first, the top
        assertEquals(0, menu.selected);
        assertEquals(0, menu.targetScroll);
        Emulator.press(8);                            // the second: still the top
        assertEquals(0, menu.targetScroll);
        for (int i = 0; i < 4; i++) {
            Emulator.press(8);
        }
        assertEquals(5, menu.selected);
        assertEquals(3 * row, menu.targetScroll);
        Emulator.press(5);
        assertFalse(menu.enabled);
        assertTrue(standIn.logged("-30 choose 4 1 5"));
        npcMenu(0);
        assertFalse(menu.enabled);
    }
}
