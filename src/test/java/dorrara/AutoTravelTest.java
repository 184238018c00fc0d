package dorrara;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Auto-travel: the add-on entry GameLoopThread asks for the gates from map 3 to 6 and from 6 to 9 (out 79)
 * and stops once the hero stands by tile (27, 15) of map 9. The hero in play on map 3, entered past
 * TileMap.loadLevel as in WalkTest; the stand-in does not move the hero between maps (and its 12 would stop
 * in TileMap.loadLevel), so the test puts each map where loadLevel and Camera.enterMap would leave it
 * once the request is out. The entry is taken where MenuTask(2) shows it (that menu stops in MenuTask's
 * static initialiser, SettingsForm's hidden labels), which also keeps its other entries from being
 * reached: the return request (MenuTask(0), out 22 with the return item 19 and 70) and the remote NPC
 * menus (MenuTask(5) and (6), out -30).
 */
public class AutoTravelTest extends HeroOnAMap {
    @Override
    @Before
    public void playOnAMap() throws Exception {
        super.playOnAMap();
        TileMap.levelId = 3;
    }

    @Override
    @After
    public void stopServer() {
        GameLoopThread.finished = true;
        super.stopServer();
    }

    /** Map and hero where loadLevel and enterMap leave them after the server's 12. */
    private static void arrive(int map, int tileX, int tileY) {
        WalkingSprite hero = Game.world.hero;
        TileMap.levelId = (short) map;
        hero.idX = (short) ((tileX << 4) + hero.tileOffset);
        hero.idY = (short) ((tileY << 4) + hero.tileOffset);
        hero.moveTo(hero.idX, hero.idY);
    }

    @Test
    public void theGatesAreAskedForMapByMapUntilTheHeroIsByTheSpot() throws Exception {
        new GameLoopThread().execute();
        assertTrue(GameLoopThread.running);
        assertTrue(standIn.server.logLines().toString(), standIn.logged("79 travel 0 6"));
        assertFalse(standIn.server.logLines().toString(), standIn.logged("79 travel 0 3"));  // already on map 3
        arrive(6, 10, 10);
        assertTrue(standIn.server.logLines().toString(), standIn.logged("79 travel 1 9"));
        arrive(9, 27, 14);
        assertTrue(Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return !GameLoopThread.running;
            }
        }, 3000));
        // it stopped by the spot: no return request went out
        Thread.sleep(300);
        assertFalse(standIn.server.logLines().toString(), standIn.server.logLines().contains("22 use 19"));
    }
}
