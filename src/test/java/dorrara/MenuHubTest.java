/*
 * Walks the in-game menu with emulator key presses: 12 is the left soft key, 13 the right, and 8
 * moves down. The before step fetches the menu singleton once the hero is on a map. choose goes
 * back to the world before every path, so each path starts from a freshly opened top level. stopAt
 * turns an error thrown on the way into a return value after checking that the menu is in its
 * trace. The test covers the itemCount guard, opening and leaving a group, and the screen each top
 * entry reaches.
 */
package dorrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Before;
import org.junit.Test;

/**
 * In-game menu: the world's left soft key (ModelCheckTask) opens InGameMenuScreen over the world, nine
 * groups; the left key opens a group or runs an entry, the right key goes back a level and, at the top,
 * to the world. ModelCheckTask opens it only while the hero's itemCount is above 0, which nothing in
 * the present code sets: the test sets it. The hero is in play on a map entered past TileMap.loadLevel
 * (StandIn.heroInPlay, StandIn.enterMap). The add-on entry (group 0, MenuTask) stops in MenuTask's static
 * initialiser (hidden command labels) and the shop (group 8) at GameResources' item list.
 */
public class MenuHubTest extends HeroOnAMap {
    /**
     * Fetched once per test; the asserts compare the current screen with it by identity.
     */
    private InGameMenuScreen menu;

    @Override
    @Before
    public void playOnAMap() throws Exception {
        super.playOnAMap();
        menu = InGameMenuScreen.getInstance();
    }

    /** From the world: the soft key, then the left key on the top entry given. */
    private static void choose(int entry) {
        // Makes the world current again, so the soft key opens the menu at the top whatever the
        // previous entry left on screen.
        Game.world.execute();
        Emulator.press(12);
        // Each press of 8 moves the selection down one row; choose(3) presses it three times
        // before the left key.
        for (int i = 0; i < entry; i++) {
            Emulator.press(8);
        }
        Emulator.press(12);
    }

    /** Chooses the top entry and returns what stopped it on its way. */
    private static Error stopAt(int entry) {
        try {
            choose(entry);
        } catch (Error stop) {
            // Clears key 12's flag, which the interrupted press may leave set, so the next press
            // starts from a released key.
            Game.keys[12] = false;
            assertTrue(Emulator.inTrace(stop, InGameMenuScreen.class));
            return stop;
        }
        // Reached only when the entry ran to the end without an error. The return after fail never
        // runs, because fail throws, but the method still needs one.
        fail("entry " + entry + " reaches a hidden string or GameResources");
        return null;
    }

    @Test
    public void theSoftKeyOpensTheNineGroupsAndEachEntryReachesWhatItNames() throws Exception {
        Emulator.press(12);
        assertSame(Game.world, Game.currentScreen);     // itemCount 0: the menu stays shut
        Game.world.hero.itemCount = 1;
        Emulator.press(12);
        assertSame(menu, Game.currentScreen);
        // itemCount2 is the number of shown rows: nine groups at the top, where currentGroup is
        // -1.
        assertEquals(9, menu.itemCount2);
        assertEquals(-1, menu.currentGroup);
        Emulator.press(13);                             // back at the top: the world
        assertSame(Game.world, Game.currentScreen);

        choose(2);                                      // the character group, nine entries
        assertEquals(2, menu.currentGroup);
        assertEquals(9, menu.itemCount2);
        Emulator.press(13);                             // back to the top, on the group
        assertEquals(-1, menu.currentGroup);
        // Going back leaves the group's row selected, so the next two left presses reopen group 2
        // and run its first entry.
        assertEquals(2, menu.selectedIndex);
        assertSame(menu, Game.currentScreen);
        Emulator.press(12);
        Emulator.press(12);                             // its first entry: the bag, Board's tab 0
        assertSame(Board.getInstance(), Game.currentScreen);
        assertEquals(0, Board.tab);

        choose(3);                                      // close
        assertSame(Game.world, Game.currentScreen);
        choose(4);                                      // Board's tab 6
        assertSame(Board.getInstance(), Game.currentScreen);
        assertEquals(6, Board.tab);
        choose(5);                                      // the side panel
        assertSame(Game.world.sidePanel, Game.currentScreen);
        // The stop is the initialiser's wrapper error, so MenuTask is looked for in the trace of
        // its cause.
        assertTrue(Emulator.inTrace(stopAt(0).getCause(), MenuTask.class));   // its static initialiser
        // The shop's stop is matched on its message, which names GameResources.
        assertTrue(stopAt(8).getMessage().indexOf("GameResources") >= 0);    // the item list
    }
}
