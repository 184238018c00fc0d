package dorrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import server.StandInServer;

/**
 * Monster templates (packet -49): an effect emitter on a map object fires its sheet's animation there, a shot a
 * few ticks, until its lifetime is used up. In the world as Camera.enterMap leaves it, entered past
 * TileMap.loadLevel as in WalkTest (packet 12 ends the reader thread, so -49 is handed to PacketDispatcher as the
 * reader would). The sheet (-49 of another kind) is read by SpriteSheet3.load, whose first step makes its image
 * through GameResources: the test puts the sheet where load leaves it. Monster spawns (7) are not reached:
 * Monster2.loadFromSpawn reads the monster's sheet from GameResources.
 */
public class MonsterTemplateTest {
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
    public void anEmitterOnTheHeroFiresItsAnimationUntilItsLifetimeIsUp() throws Exception {
        WalkingSprite hero = Game.world.hero;
        // sheet 5 as SpriteSheet3.load leaves it: three frames of its one frame table
        SpriteSheet3 sheet = new SpriteSheet3();
        sheet.tileCount = 5;
        sheet.tiles = new TileAttributes[0];
        sheet.frames = new ByteTables[] {new ByteTables()};
        sheet.pixelData = new byte[3];
        Monster.all.addElement(sheet);
        // -49 kind 0: an emitter of sheet 5 on the hero (mode 0), a shot every other tick, two shots
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(bytes);
        o.writeByte(0);
        o.writeByte(5);
        o.writeByte(0);
        o.writeByte(2);
        o.writeShort(2);
        o.writeByte(0);
        o.writeShort(hero.objectId);
        PacketDispatcher.getInstance().handlePacket(new ByteStreamBuffer((byte) -49, bytes.toByteArray()));
        assertEquals(1, Camera.monsters.size());
        Emulator.frame();
        assertEquals(1, shots());
        Sprite2 shot = (Sprite2) Camera.effects.elementAt(0);
        assertEquals(hero.idX, shot.idX);
        assertEquals(hero.idY, shot.idY);
        assertEquals(5, shot.frameId);
        Emulator.frame();
        Emulator.frame();
        // the second shot, and the emitter is done; each shot goes when its three frames are played
        assertEquals(0, Camera.monsters.size());
        assertFalse(Camera.effects.contains(shot));
        assertEquals(1, shots());
        for (int i = 0; i < 5; i++) {
            Emulator.frame();
        }
        assertEquals(0, shots());
    }

    private static int shots() {
        int n = 0;
        for (int i = 0; i < Camera.effects.size(); i++) {
            if (Camera.effects.elementAt(i) instanceof Sprite2) {
                n++;
            }
        }
        return n;
    }
}
