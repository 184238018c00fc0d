/*
 * Checks how the client handles gates, players and ripples against the entered map's sprite list
 * and bounds. Packets go straight to the client through ServerPacket, and count tallies the
 * sprites of a given class. A few frames run wherever movement or effects must progress. Each test
 * starts from Game.world.reset and a fresh map, so gates from earlier tests do not linger.
 */
package dorrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/**
 * The world's objects, in the world as Camera.enterMap leaves it (entered past TileMap.loadLevel as in
 * WalkTest; the packets are handed to PacketDispatcher as the reader would): gates (-59, Camera.placeGate) are
 * kept one per id, moved in place, removed with their indicator, and the map's bounds (findBound) follow them;
 * players (4, Camera.updateActor) never move the hero, and one who leaves the map stops being the target; a
 * ripple (Camera.spawnAll) ends and leaves the effects when its radius runs out.
 */
public class WorldObjectsTest extends HeroInPlayForTheClass {
    @Before
    public void onTheMap() {
        Game.world.reset();
        StandIn.enterMap(false);
    }

    private static void gate(int id, int indicator, int tileX, int tileY, boolean remove) throws Exception {
        ServerPacket.gate(id, indicator, "Gate", tileX, tileY, remove);
    }

    private static void player(int state, int id, int map, int px, int py) throws Exception {
        ServerPacket.player(state, id, map, px, py, 0, false);
    }

    private static int count(Class<?> type) {
        int n = 0;
        for (int i = 0; i < Game.world.sprites.size(); i++) {
            if (type.isInstance(Game.world.sprites.elementAt(i))) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void gatesAreOnePerIdMovedInPlaceRemovedWithTheirIndicatorAndBoundTheMap() throws Exception {
        gate(3, 2, 2, 3, false);                   // with an indicator (tile 2)
        gate(4, -1, 10, 15, false);
        assertEquals(2, count(CountdownSprite.class));
        assertEquals(1, count(StaticSprite.class));
        Camera world = Game.world;
        // The bounds are the extreme gate pixels, tile x 16: gate 3 at (2, 3) gives 32 and 48, and
        // gate 4 at (10, 15) gives 160 and 240.
        assertEquals(32, world.boundMinX);
        assertEquals(48, world.boundMinY);
        assertEquals(160, world.boundMaxX);
        assertEquals(240, world.boundMaxY);
        CountdownSprite second = (CountdownSprite) world.findSprite((short) 4);
        gate(4, -1, 12, 1, false);                 // gate 4 again: moved, not doubled
        assertEquals(2, count(CountdownSprite.class));
        assertSame(second, world.findSprite((short) 4));
        // Gate 4 at (12, 1) is at 192, 16; the max y drops to gate 3's 48 because gate 4 moved
        // above it.
        assertEquals(192, second.idX);
        assertEquals(16, second.idY);
        assertEquals(16, world.boundMinY);
        assertEquals(192, world.boundMaxX);
        assertEquals(48, world.boundMaxY);
        gate(3, 2, 2, 3, true);                    // gate 3 removed, and its indicator with it
        assertNull(world.findSprite((short) 3));
        assertEquals(0, count(StaticSprite.class));
        // With only gate 4 left, its 192 and 16 become the minimums.
        assertEquals(192, world.boundMinX);
        assertEquals(16, world.boundMinY);
        gate(4, -1, 0, 0, true);                   // no gate left: the bounds' starting values
        assertEquals(0, count(CountdownSprite.class));
        // The bounds start at 5000 and -1, so the first gate replaces both.
        assertEquals(5000, world.boundMinX);
        assertEquals(-1, world.boundMaxX);
        assertSame(world.hero, world.sprites.elementAt(0));
    }

    @Test
    public void playersNeverMoveTheHeroAndOneLeavingStopsBeingTheTarget() throws Exception {
        WalkingSprite hero = Game.world.hero;
        // The 4 record's id is an unsigned byte (ub id in Bodies.actor), so the hero's id must fit
        // 0 to 255 for the records below to name it.
        assertTrue(hero.objectId >= 0 && hero.objectId < 256);
        short x = hero.idX;
        short y = hero.idY;
        // This record carries the hero's own id, on this map and at 200, 200; after 30 frames the
        // hero must not have moved.
        player(1, hero.objectId, TileMap.levelId, 200, 200);
        for (int i = 0; i < 30; i++) {
            Emulator.frame();
        }
        // Another map for this id would remove any other player, but the hero stays.
        player(0, hero.objectId, TileMap.levelId + 1, 0, 0);
        assertSame(hero, Game.world.findSprite(hero.objectId));
        assertEquals(x, hero.idX);
        assertEquals(y, hero.idY);
        player(1, 9, TileMap.levelId + 1, 120, 88);  // on another map: not added
        assertNull(Game.world.findSprite((short) 9));
        player(1, 9, TileMap.levelId, 120, 88);
        Actor other = (Actor) Game.world.findSprite((short) 9);
        assertNotNull(other);
        // Target and focus are set by hand so that the leave below can be seen clearing both.
        Game.world.target = other;
        Game.world.focus = other;
        player(0, 9, TileMap.levelId + 1, 0, 0);   // it goes to another map
        assertNull(Game.world.findSprite((short) 9));
        assertNull(Game.world.target);
        assertNull(Game.world.focus);
    }

    @Test
    public void aRippleLeavesTheEffectsWhenItsRadiusRunsOut() {
        Vector targets = new Vector();
        targets.addElement(Game.world.hero);
        Camera.spawnAll(100, 100, targets);
        // spawnAll appends the Ripple last to Camera.effects.
        Object ripple = Camera.effects.lastElement();
        assertTrue(ripple instanceof Ripple);
        Emulator.frame();
        assertTrue(Camera.effects.contains(ripple));
        Emulator.frame();
        // The ripple survives one frame and is gone after the second.
        assertFalse(Camera.effects.contains(ripple));
    }
}
