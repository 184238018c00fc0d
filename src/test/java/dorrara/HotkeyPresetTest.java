/*
 * Logs in a class-0 hero through the StandIn server and waits until the reader has built the
 * hotkey grid and named the hero. It then picks the first entry of OptionMenuTask's menu and
 * checks the grid cells that the class preset fills.
 */
package dorrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * Class hotkey presets: the add-on entry OptionMenuTask fills the hotkey grid with the preset of the
 * hero's class (packet 3 sets up the hero and the grid) and saves it. The grid's record store name is
 * hidden, so the saving stops there (RecordStoreHelper catches it). The add-on menu (MenuTask(3))
 * stops in MenuTask's static initialiser, so the test takes the entry from OptionMenuTask.buildMenu(),
 * which that menu shows.
 */
public class HotkeyPresetTest extends WithAStandIn {
    @Before
    public void heroSetUp() throws Exception {
        standIn.annaLoggedIn();
        // The id that addHero returns is the one the selection packet below names, so the server
        // answers with this hero.
        int heroId = standIn.server.addHero("anna", "Arwen", 0, 1);
        // the map (12) after the hero stops the reader in TileMap.loadLevel (see EnterWorldTest): kept, not reported
        standIn.recordStops(false);
        standIn.connect();
        // The grid and the hero's name are set by the reader on its own thread, so the test waits
        // for both instead of checking at once.
        ServerSender.getInstance().sendIntPair(heroId, 1);
        assertTrue(Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return WalkingSprite.cells != null && "Arwen".equals(Game.world.hero.name);
            }
        }, 5000));
    }

    @Test
    public void theEntryPutsTheClassPresetOnTheHotkeys() throws Exception {
        assertEquals(0, Game.world.hero.characterClass);
        Emulator.choose(OptionMenuTask.buildMenu(), 0);
        // Class 0's preset puts slots 0, 1 and 5 in row 0 at columns 0, 1 and 3, and slot 3 in row
        // 1, column 0, and only the column-3 cell is left dirty.
        assertEquals(0, WalkingSprite.cells[0][0].getSlot());
        assertEquals(1, WalkingSprite.cells[0][1].getSlot());
        assertEquals(5, WalkingSprite.cells[0][3].getSlot());
        assertTrue(WalkingSprite.cells[0][3].dirty);
        assertEquals(3, WalkingSprite.cells[1][0].getSlot());
        assertFalse(WalkingSprite.cells[1][0].dirty);
    }
}
