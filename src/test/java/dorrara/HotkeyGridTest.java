package dorrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * Hotkey grid: the side panel (SidePanelScreen, the main menu's group 5) on its skill page lists the hero's skills at
 * their levels (packet 3); the left key on a learnt skill (MenuUpdateAction) offers the keys 1, 3 and 5, and
 * UpdateSlotCommand puts the skill on the chosen key of WalkingSprite.cells and saves the grid
 * (RecordStoreHelper.saveGrid: the record store's name is hidden, so the saving stops there, caught). The
 * stand-in's hero Arwen (class 2) has skills 0 and 1 at level 1, 2 and 3 learnable, the rest locked; the answers
 * for a learnable or a locked skill are hidden messages. The tab row reaches the third page, whose first row is a
 * check box. The test opens the panel as the main menu's entry does.
 */
public class HotkeyGridTest extends HeroOnAMap {
    @Override
    @Before
    public void playOnAMap() throws Exception {
        super.playOnAMap();
        Game.world.sidePanel.execute();
        Emulator.press(6);                          // the tab row: the skill page
        Emulator.press(8);                          // down to the skill strip
    }

    @Test
    public void aLearntSkillGoesOnTheChosenKey() throws Exception {
        Emulator.press(6);                          // skill 1 (level 1)
        Emulator.press(12);                         // the left key: MenuUpdateAction
        assertTrue(Game.menu.enabled);
        assertEquals(3, Game.menu.items.size());  // keys 1, 3, 5
        assertEquals(0, WalkingSprite.cells[0][2].getSlot());
        Emulator.press(8);
        Emulator.press(8);
        Emulator.press(5);                          // key 5: UpdateSlotCommand
        assertFalse(Game.menu.enabled);
        assertEquals(1, WalkingSprite.cells[0][2].getSlot());
        assertEquals(1, WalkingSprite.cells[0][2].visibleState);
        assertFalse(WalkingSprite.cells[0][2].dirty);
        assertEquals(0, Camera.row);
        assertSame(Game.world.sidePanel, Game.currentScreen);
        // skill 4, one of class 2's second-row skills (learnt here as 3 would send it), goes on the second row
        Actor.skillLevels[4] = 2;
        for (int i = 0; i < 3; i++) {
            Emulator.press(6);
        }
        Emulator.press(12);
        Emulator.press(5);                          // key 1
        assertEquals(4, WalkingSprite.cells[1][0].getSlot());
        assertTrue(WalkingSprite.cells[1][0].dirty);
        assertEquals(4, Game.world.sidePanel.positionsA[0]);
        assertEquals(1, WalkingSprite.cells[0][2].getSlot());
        assertEquals(0, Camera.row);
        // the panel's right key, SaveSettingAction (buildMenus, in the in-game mode that nothing sets and whose
        // labels are hidden): the world comes back
        new SaveSettingAction(Game.world.sidePanel).execute();
        assertSame(Game.world, Game.currentScreen);
    }

    @Test
    public void theTabRowReachesTheOptionsPage() {
        Emulator.press(2);                          // back up to the tab row, on the skill page
        Emulator.press(6);                          // the third page: its first row is a check box
        Emulator.press(8);
        assertTrue(Game.world.sidePanel.leftKey.action instanceof AutoPlayOptionToggleAction);
    }
}
