package dorrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import server.StandInServer;

/**
 * Reward and notice pop-ups, in the world as WalkTest enters it (behind TileMap.loadLevel, which stops at
 * GameResources and ends the client's reader, so the packets are handed to PacketDispatcher as the reader would):
 * -20's confirm text starts with a hidden string, so the test runs the confirm's OK (AddGoldAction) itself;
 * 38's notice is queued and shown as a sliding toast. 14, 72 and 81 show a hidden fixed message: nothing to see.
 */
public class RewardTest {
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
        // the map as loadLevel leaves it: 20 x 20 free tiles
        TileMap.mapWidth = 20;
        TileMap.mapHeight = 20;
        TileMap.pixelWidth = 320;
        TileMap.pixelHeight = 320;
        TileMap.tileIds = new int[400];
        TileMap.levelId = 1;
        // the world as enterMap leaves it: the hero on tile (5, 5), the view on it
        WalkingSprite hero = Game.world.hero;
        short start = (short) ((5 << 4) + hero.tileOffset);
        hero.idX = start;
        hero.idY = start;
        hero.moveTo(start, start);
        Game.world.onPlayerStep(start, start);
        Game.world.resetView();
        Game.world.execute();
    }

    @After
    public void stopServer() {
        NetworkClient.getInstance().close2();
        server.stop();
    }

    @Test
    public void aRewardIsAddedOnOkAndANoticeSlidesIn() throws Exception {
        // -20 `i amount`: the confirm's text starts with a hidden string, so the handler stops building it
        // (the dispatcher catches the exception) and no confirm is shown; the OK's action is the next step
        Game.world.hero.gold = 100;
        PacketDispatcher.getInstance().handlePacket(new ByteStreamBuffer((byte) -20, new byte[] {0, 0, 1, (byte) 244}));
        assertNull(Game.popup);
        new AddGoldAction(PacketDispatcher.getInstance(), 500).execute();
        assertEquals(600, Game.world.hero.gold);
        // 38 `U text`: the notice slides in from the right edge toward the middle of the screen
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new DataOutputStream(bytes).writeUTF("Market opens at noon");
        PacketDispatcher.getInstance().handlePacket(new ByteStreamBuffer((byte) 38, bytes.toByteArray()));
        Emulator.frame();
        assertEquals(1, Camera.toasts.size());
        Toast toast = (Toast) Camera.toasts.elementAt(0);
        assertEquals("Market opens at noon", toast.text);
        assertEquals(0, Camera.notices.size());
    }
}
