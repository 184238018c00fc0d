package dorrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * Enter the world: the character chosen, the client sends 13 sub 1 (SessionTask's packet, through
 * ServerSender) and shows the loading screen OrbitEffect; the stand-in answers 3 (the hero), 12 (the
 * map), then the map's actors. The login packet cannot be sent (its fields are hidden strings), so the
 * stand-in's session starts logged in by the test's own call. Packet 12 stops in TileMap.loadLevel,
 * whose first statement reaches GameResources (its static initialiser stops at its unnamed resource
 * pack); that Error ends the client's reader thread, so nothing after 12 is read.
 */
public class EnterWorldTest extends WithAStandIn {
    private int heroId;

    @Before
    public void connectLoggedIn() throws Exception {
        standIn.annaLoggedIn();
        heroId = standIn.server.addHero("anna", "Arwen", 2, 1);
        standIn.recordStops(true);
        standIn.connect();
    }

    @Test
    public void playSetsUpTheHeroThenTheMapStopsAtGameResources() throws Exception {
        ServerSender.getInstance().sendIntPair(heroId, 1);
        OrbitEffect.getInstance().execute();
        Emulator.frame();
        assertSame(OrbitEffect.getInstance(), Game.currentScreen);
        final WalkingSprite hero = Game.world.hero;
        assertTrue(standIn.readerStopped());
        // 3: the hero's id, name, hit points, class, level and looks; its hotkeys from the skill levels
        assertEquals("Arwen", hero.name);
        assertEquals(1, hero.objectId);
        assertEquals(2, hero.characterClass);
        assertEquals(1, hero.level);
        assertEquals(100, hero.hp);
        assertEquals(2, hero.primaryLook);
        assertEquals(1, hero.secondaryLook);
        assertEquals(1, WalkingSprite.cells[0][0].getSlot());
        // 12: Camera.enterMap -> TileMap.loadLevel, whose first statement reaches GameResources
        // (NoClassDefFoundError when a paint of the loading screen reached GameResources first)
        assertTrue(String.valueOf(standIn.readerStop), standIn.readerStop instanceof ExceptionInInitializerError
                || standIn.readerStop instanceof NoClassDefFoundError);
        assertEquals("dorrara.TileMap", standIn.readerStop.getStackTrace()[0].getClassName());
        assertEquals("loadLevel", standIn.readerStop.getStackTrace()[0].getMethodName());
        // the Error ends the reader: the map's actors (4, 7, 5) are never read, the world is not entered
        NetworkClient.getInstance().thread.join(2000);
        assertFalse(NetworkClient.getInstance().thread.isAlive());
        assertFalse(Game.world.inWorld);
        assertEquals(1, Game.world.sprites.size());
        assertSame(OrbitEffect.getInstance(), Game.currentScreen);
    }
}
