/*
 * Checks the world's walking rules, one rule per test, each starting from a freshly entered map.
 * The helpers put, hold and tap turn tile coordinates into the pixel, key and pointer state the
 * client reads, then let frames run. Static map fields such as TileMap.tileIds are written
 * directly to build walls or a smaller map.
 */
package dorrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The world's walking rules, in the world as Camera.enterMap leaves it (entered past TileMap.loadLevel as in
 * WalkTest; the packets after 12 are handed to PacketDispatcher as the reader would): a solid tile and the
 * map's top and bottom edges stop an arrow-key step (WalkingSprite.update asks Camera.isOccupied, that is
 * TileMap.isSolid, which counts a position outside the tile array as solid); touch walking (Camera.walkTo)
 * finds no path to a walled-in tile or the hero's own, and a path onto a solid tile stops before it; the view
 * (Camera.updateView) stays inside the map, and at 0 on a map smaller than the screen; a step up into a gate
 * uses it (out -59 with the gate's id) and ends the walk, where a step sideways walks onto it.
 */
public class WalkingRulesTest extends HeroInPlayForTheClass {
    private WalkingSprite hero;

    @Before
    public void onTheMap() {
        Game.world.reset();                       // what Camera.enterMap does first: no gates of another test
        StandIn.enterMap(true);                   // 20 x 20 tiles, a wall at (7, 5), the hero on (5, 5)
        hero = Game.world.hero;
        Camera.pointerGrid = new byte[Math.min(Camera.viewCols, 20)][Math.min(Camera.viewRows, 20)];
    }

    @After
    public void letGo() {
        for (int i = 0; i < Game.keyHold.length; i++) {
            Game.keyHold[i] = false;
        }
        Game.pointerPressed = false;
    }

    /** Puts the hero on a tile, the view on it, as enterMap does. */
    private void put(int tileX, int tileY) {
        short px = (short) ((tileX << 4) + hero.tileOffset);
        short py = (short) ((tileY << 4) + hero.tileOffset);
        hero.idX = px;
        hero.idY = py;
        // A leftover touch path would keep walking the hero off the tile just set.
        hero.path = null;
        hero.moveTo(px, py);
        Game.world.onPlayerStep(px, py);
        Game.world.resetView();
    }

    /** Holds a key for some frames, once the hero stands (the world takes keys only then), and lets it go. */
    private void hold(int key, int frames) {
        for (int i = 0; i < 10 && hero.walking; i++) {
            Emulator.frame();
        }
        Game.keyHold[key] = true;
        for (int i = 0; i < frames; i++) {
            Emulator.frame();
        }
        Game.keyHold[key] = false;
        // The ten frames after the key is let go allow the last step to finish, so the caller
        // reads a settled tile.
        for (int i = 0; i < 10; i++) {
            Emulator.frame();
        }
    }

    private void assertOnTile(int tileX, int tileY) {
        assertEquals((tileX << 4) + hero.tileOffset, hero.idX);
        assertEquals((tileY << 4) + hero.tileOffset, hero.idY);
    }

    /** A tap on the map pixel at the middle of a tile, one frame, once the hero stands. */
    private void tap(int tileX, int tileY) {
        for (int i = 0; i < 10 && hero.walking; i++) {
            Emulator.frame();
        }
        // The tap goes to the pixel at the tile's middle, e.g. tile 9 gives 9 x 16 + 8 = 152, made
        // into a screen pixel by subtracting the view's offset.
        Game.pointerX = (tileX << 4) + 8 - Camera.x;
        Game.pointerY = (tileY << 4) + 8 - Camera.y;
        Game.pointerPressed = true;
        Emulator.frame();
    }

    private void walkThePath() {
        // Runs until the path is used up, at most 80 frames, then ten more so the last step ends;
        // with no path it runs only the ten.
        for (int i = 0; i < 80 && hero.path != null; i++) {
            Emulator.frame();
        }
        for (int i = 0; i < 10; i++) {
            Emulator.frame();
        }
    }

    @Test
    public void aSolidTileAndTheMapsTopAndBottomEdgesStopAStep() {
        put(6, 5);
        hold(6, 30);                               // right, into the wall at (7, 5)
        assertOnTile(6, 5);
        assertEquals(3, hero.direction);
        assertNull(hero.path);
        put(5, 0);
        hold(2, 30);                               // up, off the top row
        assertOnTile(5, 0);
        // Direction 1 is set by the key even though the step itself is refused.
        assertEquals(1, hero.direction);
        put(5, 19);
        hold(8, 30);                               // down, off the bottom row
        assertOnTile(5, 19);
        // A single frame's press gives exactly one tile, (5, 18).
        hold(2, 1);                                // a step's press on the free way back up: one tile
        assertOnTile(5, 18);
    }

    @Test
    public void touchFindsNoPathToAWalledInTileOrTheHerosOwnAndStopsBeforeASolidOne() {
        // tileIds runs row by row, 20 to a row, so 7 x 20 + 8 = 148 is column 8 of row 7; this
        // test treats id 2 as solid.
        TileMap.tileIds[7 * 20 + 8] = 2;           // (9, 7) walled in: (8, 7) (10, 7) (9, 6) (9, 8)
        TileMap.tileIds[7 * 20 + 10] = 2;
        TileMap.tileIds[6 * 20 + 9] = 2;
        TileMap.tileIds[8 * 20 + 9] = 2;
        tap(9, 7);
        assertNull(hero.path);
        tap(5, 5);
        assertNull(hero.path);
        walkThePath();
        assertOnTile(5, 5);
        tap(7, 5);                                 // the wall itself: the path ends on it, the walk before it
        assertNotNull(hero.path);
        // The path has two entries, (6, 5) and the wall (7, 5); the hero ends on the first.
        assertEquals(2, hero.path.length);
        walkThePath();
        assertNull(hero.path);
        assertOnTile(6, 5);
    }

    @Test
    public void theViewStaysInsideTheMapAndAtZeroOnASmallerOne() {
        // Both sides must be under 320 (20 tiles x 16) for the clamp at the far edge to show.
        assertTrue(Game.screenWidth < 320 && Game.screenHeight < 320);
        put(19, 19);
        Emulator.frame();
        // From tile 19 the view's edge would run past the map, so it clamps to 320 minus the
        // screen size.
        assertEquals(320 - Game.screenWidth, Camera.x);
        assertEquals(320 - Game.screenHeight, Camera.y);
        assertEquals(20, Game.world.maxX);
        assertEquals(20, Game.world.maxY);
        // The four fields are set together so that pixel size, tile count and tileIds agree; new
        // int[16] gives 4 x 4 tiles of id 0.
        TileMap.pixelWidth = 64;                   // a map of 4 x 4 tiles
        TileMap.pixelHeight = 64;
        TileMap.mapWidth = 4;
        TileMap.mapHeight = 4;
        TileMap.tileIds = new int[16];
        put(3, 3);
        Emulator.frame();
        // Here 64 minus the screen size is negative, so taking the max with 0 gives 0.
        assertEquals(0, Camera.x);
        assertEquals(0, Camera.y);
        assertEquals(4, Game.world.maxX);
        assertEquals(4, Game.world.maxY);
    }

    @Test
    public void aStepUpIntoAGateUsesItAndASideStepWalksOntoIt() throws Exception {
        // The hero stands on (5, 5), so tile (5, 4) is one step up and (6, 5) is one step right.
        gate(6, 5, 4);                             // gate 6 right above the hero, gate 7 right of it
        gate(7, 6, 5);
        hold(2, 1);
        assertOnTile(5, 5);
        assertNull(hero.path);
        assertSame(Game.world.findSprite((short) 6), Game.world.focus);
        // The -59 the client sends has a two-byte body, which is the gate's id.
        assertTrue(standIn.logShows("cmd -59 (2 bytes)"));
        hold(6, 1);
        assertOnTile(6, 5);
    }

    /** -59: one gate with the given id at the tile, as the server places it. */
    private static void gate(int id, int tileX, int tileY) throws Exception {
        // Indicator -1 places the gate without an indicator sprite, as the sprite counts in
        // WorldObjectsTest show.
        ServerPacket.gate(id, -1, "Gate", tileX, tileY, false);
    }
}
