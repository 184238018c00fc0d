package dorrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import server.StandInServer;

/**
 * Class hotkey presets: the add-on entry OptionMenuTask fills the hotkey grid with the preset of the
 * hero's class (packet 3 sets up the hero and the grid) and saves it. The grid's record store name is
 * hidden, so the saving stops there (RecordStoreHelper catches it). The add-on menu (MenuTask(3))
 * stops in MenuTask's static initialiser, so the test takes the entry from OptionMenuTask.buildMenu(),
 * which that menu shows.
 */
public class HotkeyPresetTest {
    private StandInServer server;
    private int heroId;

    @Before
    public void heroSetUp() throws Exception {
        Emulator.startBehindTheLoader();
        server = new StandInServer();
        int port = 0;
        for (int tries = 0; port == 0 && tries < 20; tries++) {
            try {
                port = server.start(20000 + (int) (Math.random() * 12000));
            } catch (java.io.IOException taken) {
                port = 0;
            }
        }
        server.addAccount("anna", "secret");
        heroId = server.addHero("anna", "Arwen", 0, 1);
        server.logInNewSessions("anna");
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread t, Throwable e) {
                // the map (12) after the hero stops the reader in TileMap.loadLevel (see EnterWorldTest)
            }
        });
        NetworkClient.getInstance().setListener(PacketDispatcher.getInstance());
        ServerSender.getInstance().connection = NetworkClient.getInstance();
        GameScene.strings[GameScene.selectedIndex] = "127.0.0.1";
        GameScene.shortData[GameScene.selectedIndex] = (short) port;
        Game.connectServer();
        assertTrue(Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return NetworkClient.getInstance().encrypted;
            }
        }, 5000));
        ServerSender.getInstance().sendIntPair(heroId, 1);
        assertTrue(Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return WalkingSprite.cells != null && "Arwen".equals(Game.world.hero.name);
            }
        }, 5000));
    }

    @After
    public void stopServer() {
        NetworkClient.getInstance().close2();
        server.stop();
    }

    @Test
    public void theEntryPutsTheClassPresetOnTheHotkeys() throws Exception {
        assertEquals(0, Game.world.hero.characterClass);
        ((MenuItem2) OptionMenuTask.buildMenu().elementAt(0)).action.execute();
        assertEquals(0, WalkingSprite.cells[0][0].getSlot());
        assertEquals(1, WalkingSprite.cells[0][1].getSlot());
        assertEquals(5, WalkingSprite.cells[0][3].getSlot());
        assertTrue(WalkingSprite.cells[0][3].dirty);
        assertEquals(3, WalkingSprite.cells[1][0].getSlot());
        assertFalse(WalkingSprite.cells[1][0].dirty);
    }
}
