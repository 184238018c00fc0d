package dorrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Item uses and the hotkey grid, with the hero in play on a map (as WalkTest enters it): a use (Camera.useItem,
 * out 22) goes out only while one of the item is left, and starts the item's cooldown clock (lastCounts, which
 * CooldownBar draws from); the bag's use (KeyPressTask) takes the entry away with the last one, and while the
 * quick-use items are locked it refuses items 14 to 18 (its message is hidden: it stops there, unused) but
 * not the others. The grid's defaults (WalkingSprite.loadCells; the saved grid's record store has a hidden
 * name, so nothing is read back) put a skill on a key only once it is learnt, and a grid made stays.
 */
public class CooldownRulesTest extends HeroInPlayForTheClass {
    @BeforeClass
    public static void onTheMap() {
        StandIn.enterMap(false);
    }

    /** The bag (Board) holding the entries given, the first selected. */
    private static Board bag(String... entries) {
        Board bag = Board.getInstance();
        bag.entries.removeAllElements();
        for (int i = 0; i < entries.length; i++) {
            bag.entries.addElement(entries[i]);
        }
        bag.selected = 0;
        return bag;
    }

    @Test
    public void anItemGoesOutOnlyWhileOneIsLeftAndTheLastTakesItsBagEntry() throws Exception {
        WalkingSprite hero = Game.world.hero;
        Board bag = bag("item 20", "item 21");
        hero.itemCounts[20] = 2;
        long before = System.currentTimeMillis();
        new KeyPressTask(bag, 20).execute();
        assertEquals(1, hero.itemCounts[20]);
        assertEquals(2, bag.entries.size());
        assertTrue(Game.world.lastCounts[20] >= before);
        new KeyPressTask(bag, 20).execute();       // the last one: its entry goes
        assertEquals(0, hero.itemCounts[20]);
        assertEquals(1, bag.entries.size());
        assertEquals("item 21", bag.entries.elementAt(0));
        assertTrue(standIn.usesReach(20, 2));
        Game.world.lastCounts[20] = 0;
        Game.world.useItem(20);                    // none left: nothing goes out, no cooldown starts
        assertEquals(0, hero.itemCounts[20]);
        assertEquals(0, Game.world.lastCounts[20]);
        Thread.sleep(300);
        assertEquals(2, standIn.uses(20));
    }

    @Test
    public void theQuickUseLockRefusesItems14To18Only() throws Exception {
        WalkingSprite hero = Game.world.hero;
        Board bag = bag("item");
        hero.itemCounts[15] = 3;
        hero.itemCounts[30] = 3;
        hero.itemUseLocked = true;
        new KeyPressTask(bag, 30).execute();
        assertEquals(2, hero.itemCounts[30]);
        try {
            new KeyPressTask(bag, 15).execute();
        } catch (NullPointerException hiddenMessage) {
            assertTrue(Emulator.inTrace(hiddenMessage, Game.class));
        }
        assertEquals(3, hero.itemCounts[15]);
        hero.itemUseLocked = false;
        hero.lastItemUseTime = 0;
        new KeyPressTask(bag, 15).execute();
        assertEquals(2, hero.itemCounts[15]);
        assertEquals(15, hero.lastItemSlot);
        assertTrue(hero.lastItemUseTime > 0);
        assertTrue(standIn.waitForLog("22 use 15"));
        assertEquals(1, standIn.uses(15));
        Game.popup = null;
    }

    @Test
    public void theDefaultGridPutsOnlyLearntSkillsOnKeysAndAMadeGridStays() {
        WalkingSprite hero = Game.world.hero;
        if (Actor.skillLevels.length < 3) {
            Actor.skillLevels = new byte[10];
        }
        byte[] levels = Actor.skillLevels;
        levels[1] = 1;                             // skill 1 learnt, skill 2 not
        levels[2] = 0;
        WalkingSprite.cells = null;
        hero.loadCells();
        CooldownBar[][] grid = WalkingSprite.cells;
        assertEquals(1, grid[0][0].visibleState);
        assertEquals(1, grid[0][0].getSlot());
        assertEquals(-1, grid[0][1].visibleState);
        assertEquals(0, grid[0][2].getSlot());     // the basic attack, always
        assertEquals(2, grid[0][3].visibleState);  // items 1 and 4 on both rows
        assertEquals(1, grid[0][3].getLevel());
        assertEquals(4, grid[1][4].getLevel());
        assertEquals(-1, grid[1][0].visibleState);
        levels[2] = 1;
        hero.loadCells();
        assertSame(grid, WalkingSprite.cells);
        assertEquals(-1, grid[0][1].visibleState);
    }
}
