/*
 * Drives both consumable helpers on a hero already placed on a map. The server's item counts and a
 * hit are fed in, then each helper is switched on and off through its menu entries, and the
 * StandIn log shows the use requests it sent. AutoPotionThread.status and MenuThread.pageIndex are
 * shared statics that the helpers read, so they are reset after each test, before the server
 * stops.
 */
package dorrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/**
 * Auto HP/MP potions and auto buff: the hero's item counts arrive in 16 (type 0), a hit takes the hero
 * under 80% of its hit points (6), and the add-on entries switch the helpers on: AutoPotionThread uses potion
 * 94 (out 22) while the hit points are under SidePanelScreen's percentage, MenuThread uses buff item 84 every
 * 150 ms; each is switched off again by its entry. In the world as Camera.enterMap leaves it, entered past
 * TileMap.loadLevel as in WalkTest. The item names of 16 come from login answer 1, which reaches
 * GameResources: the test puts the table where 1 leaves it. The add-on menu (MenuTask(3)) stops in
 * MenuTask's static initialiser, so the test takes the entries from AutoPotionThread.createMenu() and
 * MenuThread.buildMenu(), which that menu shows, then the entries of the submenus they open.
 */
public class AutoPotionTest extends HeroOnAMap {
    @Override
    @After
    public void stopServer() {
        // Zeroing both flags keeps a helper that a failed assertion left running from sending
        // requests into the next test's server.
        AutoPotionThread.status = 0;
        MenuThread.pageIndex = 0;
        super.stopServer();
    }

    @Test
    public void potionsUnderThePercentageAndTheBuffGoOut() throws Exception {
        WalkingSprite hero = Game.world.hero;
        // where login answer 1 leaves the item table
        WalkingSprite.tiles = new ItemInfo[Actor.itemTypeCount = 128];
        // Fills all 128 slots with a fresh ItemInfo, matching the table that login answer 1 leaves
        // behind.
        for (int i = 0; i < Actor.itemTypeCount; i++) {
            WalkingSprite.tiles[i] = new ItemInfo();
        }
        // 16 type 0: gold, then the counts of potions 94 (five) and buff 84 (three)
        ServerPacket o = new ServerPacket();
        // The body is written in this order: the type byte 0, gold as a long, a pair count of 2,
        // then each pair as an item byte and an int count, followed by two zero ints.
        o.writeByte(0);
        o.writeLong(500);
        o.writeByte(2);
        o.writeByte(94);
        o.writeInt(5);
        o.writeByte(84);
        o.writeInt(3);
        o.writeInt(0);
        o.writeInt(0);
        o.dispatch(16);
        assertEquals(5, hero.itemCounts[94]);
        // 6: a hit leaves the hero 30 of 100 hit points
        ServerPacket.attackOnTheHero(9, 8, 4, 70, 30, 12);
        assertEquals(30, hero.hp);

        // The first choice opens the helper's submenu, and its entry 0 in Game.menu.items is the
        // switch. Choosing that entry again later turns the helper off.
        Emulator.choose(AutoPotionThread.createMenu(), 0);
        Emulator.choose(Game.menu.items, 0);
        assertEquals(1, AutoPotionThread.status);
        assertTrue(standIn.server.logLines().toString(), standIn.logged("22 use 94"));
        Emulator.choose(Game.menu.items, 0);
        assertEquals(0, AutoPotionThread.status);
        // The test only requires the count to drop below five, because the number of uses before
        // the switch-off depends on the thread's timing.
        assertTrue(hero.itemCounts[94] < 5);

        // The buff helper takes the same two-step path, with pageIndex as its on/off flag and item
        // 84 in its use request.
        Emulator.choose(MenuThread.buildMenu(), 0);
        Emulator.choose(Game.menu.items, 0);
        assertEquals(1, MenuThread.pageIndex);
        assertTrue(standIn.server.logLines().toString(), standIn.logged("22 use 84"));
        Emulator.choose(Game.menu.items, 0);
        assertEquals(0, MenuThread.pageIndex);
    }
}
