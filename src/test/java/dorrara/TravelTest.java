package dorrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import server.StandInServer;

/**
 * Travel between levels: a travel entry (ActionTask6: the table of map, x, y triples and the names) asks the
 * server for the map (12 `s map, s x, s y`) and shows the loading screen, which keeps the triple to ask again;
 * then it empties the resource caches, and GameResources' static initialiser stops at its unnamed resource pack,
 * so the level's name is not kept. The hero is in play (13 sub 1; the stand-in answers 3 and 12, and 12 stops
 * the client's reader in TileMap.loadLevel, see EnterWorldTest), so the stand-in takes the 12.
 */
public class TravelTest {
    private StandInServer server;
    private int heroId;
    private volatile Throwable readerStop;

    @Before
    public void playOnAMap() throws Exception {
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
        heroId = server.addHero("anna", "Arwen", 2, 1);
        server.logInNewSessions("anna");
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread t, Throwable e) {
                readerStop = e;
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
                return readerStop != null;
            }
        }, 5000));
    }

    @After
    public void stopServer() {
        NetworkClient.getInstance().close2();
        server.stop();
    }

    @Test
    public void theEntryAsksForTheMapShowsTheLoadingScreenThenStopsAtGameResources() throws Exception {
        Game.world.execute();
        Throwable stop = null;
        try {
            new ActionTask6(Game.world, new short[] {9, 9, 9, 2, 40, 56}, 1, new String[] {"Docks", "Harbour"}).execute();
        } catch (Throwable t) {
            stop = t;
        }
        assertTrue(Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return server.logLines().toString().contains("12 map 2 at 40,56");
            }
        }, 5000));
        assertSame(OrbitEffect.getInstance(), Game.currentScreen);
        assertNull(Game.world.target);
        assertTrue(String.valueOf(stop), stop instanceof NoClassDefFoundError || stop instanceof ExceptionInInitializerError);
        assertEquals("dorrara.ActionTask6", stop.getStackTrace()[0].getClassName());
        assertNull(Camera.title);
    }
}
