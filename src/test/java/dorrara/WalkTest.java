/*
 * Walks the hero by arrow key and by tap on the entered 20 x 20 map. It then feeds player and gate
 * packets straight to the client through ServerPacket. It checks positions, the view, the 4
 * records sent out and which sprites exist. Emulator.frame advances the game one frame, and each
 * assertion comes after enough frames for the step or walk before it to finish.
 */
package dorrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Walk the map: the hero in play (13 sub 1; the stand-in answers 3 and 12), the map as TileMap.loadLevel
 * leaves it and the world on the screen as Camera.enterMap leaves it: loadLevel's first statement reaches
 * GameResources, whose static initialiser stops at its unnamed resource pack, so the test enters at the
 * next step (StandIn.heroInPlay, then StandIn.enterMap). That Error also ends the client's reader thread, so the packets the stand-in sends after 12
 * (4 players, -59 gates) are handed to PacketDispatcher as the reader would hand them.
 */
public class WalkTest extends HeroOnAMap {
    public WalkTest() {
        super(true);
    }

    @Test
    public void theHeroWalksTheViewFollowsOthersComeAndGoGatesArePlaced() throws Exception {
        WalkingSprite hero = Game.world.hero;
        // This is tile 5 on both axes, 5 x 16 = 80 plus tileOffset, so the first 4 record must
        // carry this pixel for both x and y.
        final int start = (5 << 4) + hero.tileOffset;
        assertSame(Game.world, Game.currentScreen);
        Game.keyHold[6] = true;
        for (int i = 0; i < 40; i++) {
            Emulator.frame();
        }
        Game.keyHold[6] = false;
        // Ten frames with the key up let the last step end before the position is read.
        for (int i = 0; i < 10; i++) {
            Emulator.frame();
        }
        // one tile right to tile (6, 5) (a tile's pixel is tile * 16 + the hero's tileOffset); (7, 5) is a wall
        assertEquals((6 << 4) + hero.tileOffset, hero.idX);
        assertEquals((5 << 4) + hero.tileOffset, hero.idY);
        assertEquals(3, hero.direction);
        assertNull(hero.path);
        // the view follows the hero, kept inside the map
        assertEquals(Math.max(0, Math.min(hero.idX - Game.screenWidth / 2, 320 - Game.screenWidth)), Camera.x);
        assertEquals(Math.max(0, Math.min(hero.idY - Game.screenHeight / 2, 320 - Game.screenHeight)), Camera.y);
        // a tap on tile (8, 5), behind the wall: the hero walks around it, (6, 6) (7, 6) (8, 6) (8, 5)
        Camera.pointerGrid = new byte[Math.min(Camera.viewCols, 20)][Math.min(Camera.viewRows, 20)];
        // Pointer coordinates are screen pixels: the middle of tile 8 is map pixel 8 x 16 + 8 =
        // 136, minus the view's offset.
        Game.pointerX = (8 << 4) + 8 - Camera.x;
        Game.pointerY = (5 << 4) + 8 - Camera.y;
        Game.pointerPressed = true;
        Emulator.frame();
        assertEquals(4, hero.path.length);
        for (int i = 0; i < 80 && hero.path != null; i++) {
            Emulator.frame();
        }
        assertEquals((8 << 4) + hero.tileOffset, hero.idX);
        assertEquals((5 << 4) + hero.tileOffset, hero.idY);
        // the hero's position goes out in 4
        assertTrue(standIn.logShows("4 walk Arwen to " + start + "," + start));
        // once the check's interval has passed after the walk, the new position goes out too
        Camera.nextCheckTime = 0L;
        Emulator.frame();
        assertTrue(standIn.logShows("4 walk Arwen to " + hero.idX + "," + hero.idY));
        // 4: a player appears at (120, 88), then walks to (136, 104)
        ServerPacket.player(1, 7, 1, 120, 88, 0, false);
        Actor other = (Actor) Game.world.findSprite((short) 7);
        assertEquals(120, other.idX);
        ServerPacket.player(0, 7, 1, 136, 104, 0, false);
        for (int i = 0; i < 10; i++) {
            Emulator.frame();
        }
        // The state-0 record moves the sprite that the state-1 record made; it does not replace
        // it.
        assertSame(other, Game.world.findSprite((short) 7));
        assertEquals(136, other.idX);
        assertEquals(104, other.idY);
        // -59: a gate at tile (10, 3), named; the map's bounds come from the gates
        ServerPacket.gate(4, 1, "North gate", 10, 3, false);
        CountdownSprite gate = null;
        for (int i = 0; i < Game.world.sprites.size(); i++) {
            if (Game.world.sprites.elementAt(i) instanceof CountdownSprite) {
                gate = (CountdownSprite) Game.world.sprites.elementAt(i);
            }
        }
        // A gate sits at its tile times 16, with no tileOffset: 10 x 16 = 160 and 3 x 16 = 48.
        assertEquals(160, gate.idX);
        assertEquals(48, gate.idY);
        // 4 with another map: the player left
        ServerPacket.player(0, 7, 2, 0, 0, 0, false);
        assertNull(Game.world.findSprite((short) 7));
    }
}
