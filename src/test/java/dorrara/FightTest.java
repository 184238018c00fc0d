package dorrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import server.StandInServer;

/**
 * Fight: another player's skill on the hero (packet 6), in the world as Camera.enterMap leaves it, entered
 * past TileMap.loadLevel as in WalkTest (packet 12 ends the reader thread, so 4 and 6 are handed to
 * PacketDispatcher as the reader would). The attacker plays the skill's behaviour (BehaviorFactory), whose shot
 * (FrameSprite) flies to the hero and lands. The hit's number is drawn after a hidden prefix, so the test's hit
 * is a miss (0), whose text is the hidden one alone. Monsters' attacks are not reached: a monster's spawn (7)
 * reads its sheet from GameResources.
 */
public class FightTest {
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
    public void aPlayersSkillFliesToTheHeroAndLands() throws Exception {
        WalkingSprite hero = Game.world.hero;
        // 4: a player appears two tiles right of the hero, facing left
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(bytes);
        o.writeByte(1);
        o.writeByte(7);
        o.writeShort(1);
        o.writeShort(hero.idX + 32);
        o.writeShort(hero.idY);
        o.writeByte(2);
        o.writeInt(0);
        o.writeByte(0);
        o.writeByte(-1);
        o.writeBoolean(true);
        PacketDispatcher.getInstance().handlePacket(new ByteStreamBuffer((byte) 4, bytes.toByteArray()));
        Actor other = (Actor) Game.world.findSprite((short) 7);
        // 6: it uses skill 8 (level 4) on the hero: its hit points 90, the hero's 55, a miss
        bytes.reset();
        o.writeShort(7);
        o.writeShort(8);
        o.writeByte(4);
        o.writeInt(90);
        o.writeInt(55);
        o.writeByte(0);
        o.writeByte(1);
        o.writeByte(0);
        o.writeByte(0);
        PacketDispatcher.getInstance().handlePacket(new ByteStreamBuffer((byte) 6, bytes.toByteArray()));
        assertEquals(90, other.hp);
        assertEquals(55, hero.hp);
        assertTrue(other.behavior instanceof UnitRenderer);
        assertSame(hero, other.parent);
        // the swing: on its tenth tick the shot leaves toward the hero
        FrameSprite shot = null;
        for (int i = 0; i < 20 && shot == null; i++) {
            Emulator.frame();
            for (int j = 0; j < Camera.effects.size(); j++) {
                if (Camera.effects.elementAt(j) instanceof FrameSprite) {
                    shot = (FrameSprite) Camera.effects.elementAt(j);
                }
            }
        }
        assertEquals(10, other.state);
        // it lands on the hero, who flinches (a hop), and is gone; then the swing ends
        for (int i = 0; i < 70 && Camera.effects.contains(shot); i++) {
            Emulator.frame();
        }
        assertFalse(Camera.effects.contains(shot));
        assertTrue(shot.active);
        assertEquals(2, hero.timer);
        assertEquals(-3, hero.verticalSpeed);
        for (int i = 0; i < 20 && other.cycle != 0; i++) {
            Emulator.frame();
        }
        assertEquals(0, other.cycle);
    }
}
