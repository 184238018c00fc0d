package dorrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import server.StandInServer;

/**
 * Die and revive: a hit takes the hero's hit points to 0 (packet 6), and the add-on's automatic revive
 * (MenuLoader, the code-2 helper of a ModeWorker row) answers -32 for the hero (its id, 1) while the hero is down,
 * until it is switched off. In the world as Camera.enterMap leaves it, entered past TileMap.loadLevel as in
 * WalkTest. The row is given its code where ModeWorker.execute would (that entry stops in MenuTask's static
 * initialiser, SettingsForm's hidden labels), and its button is pressed as MenuHelper starts it. The manual
 * answer, ExitTask, is not reached: nothing in the present code shows the dialog that holds it.
 */
public class ReviveTest {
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
        // the map as loadLevel leaves it: 20 x 20 free tiles (a tile is solid when its bit 2 is set), one wall
        TileMap.mapWidth = 20;
        TileMap.mapHeight = 20;
        TileMap.pixelWidth = 320;
        TileMap.pixelHeight = 320;
        TileMap.tileIds = new int[400];
        TileMap.tileIds[5 * 20 + 7] = 2;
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
        Game.keyHold[6] = false;
        NetworkClient.getInstance().close2();
        server.stop();
    }

    @Test
    public void theHeroIsDownAndTheAutomaticReviveAnswers() throws Exception {
        WalkingSprite hero = Game.world.hero;
        // 6: the last hit, the hero's hit points 0
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(bytes);
        o.writeShort(9);
        o.writeShort(8);
        o.writeByte(4);
        o.writeInt(70);
        o.writeInt(0);
        o.writeByte(12);
        o.writeByte(1);
        o.writeByte(0);
        o.writeByte(0);
        PacketDispatcher.getInstance().handlePacket(new ByteStreamBuffer((byte) 6, bytes.toByteArray()));
        assertEquals(0, hero.hp);
        ModeWorker.levelOne = 2;
        new ModeWorker(1).start();
        final String answer = "-32 answer " + hero.objectId + " 1  1";
        try {
            assertTrue(server.logLines().toString(), Emulator.waitFor(new Emulator.Condition() {
                public boolean holds() {
                    return server.logLines().contains(answer);
                }
            }, 5000));
        } finally {
            new MenuLoader().execute();
        }
        assertEquals(0, MenuLoader.index);
    }
}
