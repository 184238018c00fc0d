/*
 * Works group 1 of the in-game menu by key presses and checks each entry's effect on the world, on
 * Settings and on the StandIn server's log. The helper choose opens the menu from the world,
 * enters group 1, moves down to an entry and selects it. When an entry throws on a hidden string,
 * the test catches it, clears the latched left key and checks the trace. The test creates
 * Settings.instance itself and sets it back to null after each test.
 */
package dorrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * In-game settings: group 1 of the in-game menu (see MenuHubTest). Its display-mode entry cycles the
 * world's displayMode 0, 1, 2; the option entry turns the world's option on and off and sends it (72:
 * 5 on, 4 off), then stops at its message, a hidden string; the Settings entry toggles Settings.instance.state, and does nothing while there is no
 * instance: nothing in the present code makes one, so the test does. The reload entry stops in
 * TileMap.reset, which reaches GameResources. The entries that end there close the menu; the Settings
 * one without an instance does nothing.
 */
public class InGameSettingsTest extends HeroOnAMap {
    @Override
    @Before
    public void playOnAMap() throws Exception {
        super.playOnAMap();
        Game.world.hero.itemCount = 1;              // ModelCheckTask's guard (see MenuHubTest)
    }

    @Override
    @After
    public void stopServer() {
        // Cleared before the stop so that the next test again starts with no Settings instance,
        // which decides what entry 4 does.
        Settings.instance = null;
        super.stopServer();
    }

    /** From the world: the menu, group 1, then the entry given. */
    private static void choose(int entry) {
        // The left key opens the menu, one down moves from group 0 to group 1, and the second left
        // key opens that group.
        Emulator.press(12);
        Emulator.press(8);
        Emulator.press(12);
        for (int i = 0; i < entry; i++) {
            Emulator.press(8);
        }
        Emulator.press(12);
    }

    /** The option entry: it stops at its message (on or off), a hidden string, after it has sent. */
    private static void optionEntry() {
        try {
            choose(5);
            fail("the option's message is a hidden string");
        } catch (NullPointerException hidden) {
            // The throw ends the frame with the left key still set, so it is cleared here to keep
            // the next choose from starting with a held key.
            Game.keys[12] = false;
            assertTrue(Emulator.inTrace(hidden, Game.class));
        }
    }

    @Test
    public void displayModeOptionAndSettingsEntries() throws Exception {
        for (int mode = 1; mode <= 3; mode++) {
            choose(2);
            // Starting from mode 0, three choices give 1, 2, then 0, which is mode % 3.
            assertEquals(mode % 3, Game.world.displayMode);
            assertSame(Game.world, Game.currentScreen);
        }

        optionEntry();
        assertTrue(Game.world.optionEnabled);
        assertTrue(standIn.logged("72 setting 5"));
        optionEntry();
        assertFalse(Game.world.optionEnabled);
        assertTrue(standIn.logged("72 setting 4"));
        // Returns to the world, because choose always starts from the world's soft key.
        Game.world.execute();

        choose(4);                                  // no Settings instance: nothing happens
        assertSame(InGameMenuScreen.getInstance(), Game.currentScreen);
        // The Settings entry left the menu open, so the world is made current again before the
        // next choose.
        Game.world.execute();
        Settings.instance = new Settings();
        choose(4);
        // Each choice flips state, from 0 to 1 and then back to 0.
        assertEquals(1, Settings.instance.state);
        assertSame(Game.world, Game.currentScreen);
        choose(4);
        assertEquals(0, Settings.instance.state);

        try {
            // Entry 0 is the reload, and its failure is an Error rather than an exception, so it
            // is caught as NoClassDefFoundError.
            choose(0);
            fail("the reload reaches GameResources");
        } catch (NoClassDefFoundError stop) {
            Game.keys[12] = false;
            assertTrue(Emulator.inTrace(stop, TileMap.class));
        }
    }
}
