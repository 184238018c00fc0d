package dorrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The add-on tools' rules, with the hero in play on a map (as WalkTest enters it); the add-on menu (MenuTask)
 * stops in its static initialiser, so each tool's entry is taken where that menu shows it. AutoPotionThread uses
 * a potion only under the percentage (SidePanelScreen.valueA of the hit points), never the last one, and the
 * kind its mode names; its speed panel takes up to 10 characters and 1 to 5 alone (a refusal's message is
 * hidden: it stops there, the speed unchanged). MenuThread's buff waits while the hero is busy and uses the
 * item its mode names. PageLoader's filters pause the world's automation when the target fails them (the
 * name lists of modes 1 to 4 and 6, 7 are hidden: modes 5 and 8 are tested), and its toggle goes to mode 7
 * and back. AutoKeyPresser taps nothing while the screen is paused. IdleTimer's entry turns on again after it is off.
 */
public class AddOnRulesTest extends HeroInPlayForTheClass {
    @BeforeClass
    public static void onTheMap() {
        StandIn.enterMap(false);
    }

    @After
    public void switchOff() throws Exception {
        AutoPotionThread.status = 0;
        MenuThread.pageIndex = 0;
        PageLoader.mode = 0;
        AutoKeyPresser.index = 0;
        Game.world.target = null;
        Game.world.paused = false;
        Game.popup = null;
        Game.menu.enabled = false;
        Thread.sleep(400);
    }

    @Test
    public void potionsGoUnderThePercentageNeverTheLastAndOfTheModesKind() throws Exception {
        WalkingSprite hero = Game.world.hero;
        hero.maxHp = 100;
        hero.hp = 80;                               // at the percentage (80): not under it
        hero.maxMp = 0;
        hero.itemCounts[94] = 5;
        hero.itemCounts[93] = 3;
        assertEquals(80, SidePanelScreen.valueA);
        assertEquals(0, AutoPotionThread.hpMode);
        Emulator.choose(AutoPotionThread.createMenu(), 0);
        Emulator.choose(Game.menu.items, 0);                 // on
        Thread.sleep(800);
        assertEquals(5, hero.itemCounts[94]);
        hero.itemCounts[94] = 1;                    // under it, but the last one of its kind
        hero.hp = 79;
        Thread.sleep(800);
        assertEquals(1, hero.itemCounts[94]);
        assertEquals(3, hero.itemCounts[93]);
        Emulator.choose(Game.menu.items, 1);                 // mode 1: the other kind, 93, down to the last
        assertEquals(1, AutoPotionThread.hpMode);
        assertTrue(Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return Game.world.hero.itemCounts[93] == 1;
            }
        }, 3000));
        Thread.sleep(800);
        assertEquals(1, hero.itemCounts[93]);
        assertEquals(1, hero.itemCounts[94]);
        assertTrue(standIn.usesReach(93, 2));
        assertEquals(0, standIn.uses(94));
        Emulator.choose(Game.menu.items, 1);
        Emulator.choose(Game.menu.items, 1);                 // back to mode 0
        Emulator.choose(Game.menu.items, 0);                 // off
        assertEquals(0, AutoPotionThread.status);
    }

    @Test
    public void theSpeedPanelTakesTenCharactersAndOneToFiveAlone() throws Exception {
        Emulator.choose(AutoPotionThread.createMenu(), 0);
        assertTrue(Game.menu.enabled);
        for (int i = 0; i < 3; i++) {
            Emulator.press(8);
        }
        Emulator.press(5);                            // the menu's fourth entry, speed: the panel
        assertFalse(Game.menu.enabled);
        assertTrue(Game.popup == Game.textPanel);
        Emulator.type("123456789012");
        assertEquals("1234567890", Game.textPanel.layout.getText());
        long speed = AutoPotionThread.speed;
        String[] refused = {"6", "0", "x"};
        for (int i = 0; i < refused.length; i++) {
            Game.textPanel.layout.setText(refused[i]);
            assertTrue(refused[i], okStopsAtTheHiddenMessage());
            assertEquals(speed, AutoPotionThread.speed);
            Game.popup = Game.textPanel;
        }
        Game.textPanel.layout.setText("3");
        Game.canvas.keyPressed(-5);
        Emulator.frame();
        assertEquals(3, AutoPotionThread.speed);
        AutoPotionThread.speed = speed;
    }

    /** The panel's OK (a frame or two); true if it stopped at the refusal's hidden message. */
    private static boolean okStopsAtTheHiddenMessage() {
        Game.canvas.keyPressed(-5);
        for (int i = 0; i < 3; i++) {
            try {
                Emulator.frame();
            } catch (NullPointerException hiddenMessage) {
                Game.keys[5] = false;
                return Emulator.inTrace(hiddenMessage, AutoPotionThread.class);
            }
        }
        return false;
    }

    @Test
    public void theBuffWaitsWhileTheHeroIsBusyAndUsesTheModesItem() throws Exception {
        WalkingSprite hero = Game.world.hero;
        hero.itemCounts[84] = 3;
        hero.itemCounts[123] = 3;
        hero.busy = true;
        Emulator.choose(MenuThread.buildMenu(), 0);
        Emulator.choose(Game.menu.items, 0);                 // on
        assertEquals(1, MenuThread.pageIndex);
        Thread.sleep(500);
        assertEquals(3, hero.itemCounts[84]);
        hero.busy = false;
        assertTrue(Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return Game.world.hero.itemCounts[84] == 0;
            }
        }, 3000));
        assertEquals(3, hero.itemCounts[123]);
        Emulator.choose(Game.menu.items, 1);                 // the other item: 123
        assertEquals(1, MenuThread.itemIndex);
        assertTrue(Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return Game.world.hero.itemCounts[123] == 0;
            }
        }, 3000));
        Emulator.choose(Game.menu.items, 1);
        Emulator.choose(Game.menu.items, 0);                 // off
        assertEquals(0, MenuThread.pageIndex);
    }

    @Test
    public void theFiltersPauseTheWorldForAFailingTargetAndTheToggleGoesToSevenAndBack() throws Exception {
        Actor target = new Actor();
        target.itemCount = 2;
        target.loaded = true;
        Game.world.target = target;
        Emulator.choose(PageLoader.menuItems(), 0);
        Emulator.choose(Game.menu.items, 8);                 // mode 8: no target carrying items
        assertEquals(8, PageLoader.mode);
        assertTrue(Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return Game.world.paused;
            }
        }, 2000));
        target.itemCount = 0;
        Game.world.paused = false;
        Thread.sleep(300);
        assertFalse(Game.world.paused);
        Emulator.choose(Game.menu.items, 5);                 // mode 5: the target must be loaded or waiting
        assertEquals(5, PageLoader.mode);
        Thread.sleep(300);
        assertFalse(Game.world.paused);
        target.delayTicks = 0;
        target.loaded = false;
        assertTrue(Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return Game.world.paused;
            }
        }, 2000));
        Game.world.target = null;
        PageLoader.toggle();
        assertEquals(7, PageLoader.mode);
        PageLoader.toggle();
        assertEquals(5, PageLoader.mode);
        Emulator.choose(Game.menu.items, 0);                 // off
        assertEquals(0, PageLoader.mode);
    }

    @Test
    public void theIdleTimersEntryTurnsOnAgainAfterItsOff() {
        IdleTimer entry = new IdleTimer();          // the entry as MenuTask(3) shows it; choosing it keeps the menu
        IdleTimer.index = 0;
        entry.execute();                            // on
        entry.execute();                            // off
        entry.execute();                            // on again
        assertEquals(1, IdleTimer.index);
        IdleTimer.index = 0;
    }

    @Test
    public void theAutoPressTapsNothingWhileTheScreenIsPaused() throws Exception {
        Game.world.execute();
        Game.world.paused = true;
        Game.keys[5] = false;
        Emulator.choose(AutoKeyPresser.buildMenu(), 0);
        assertEquals(1, AutoKeyPresser.index);
        Thread.sleep(400);
        assertFalse(Game.keys[5]);
        Game.world.paused = false;
        assertTrue(Emulator.waitForKey(5, 3000));
        Emulator.choose(AutoKeyPresser.buildMenu(), 0);
        assertEquals(0, AutoKeyPresser.index);
    }
}
