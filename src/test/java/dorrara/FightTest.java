package dorrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Fight: another player's skill on the hero (packet 6), in the world as Camera.enterMap leaves it, entered
 * past TileMap.loadLevel as in WalkTest (packet 12 ends the reader thread, so 4 and 6 are handed to
 * PacketDispatcher as the reader would). The attacker plays the skill's behaviour (BehaviorFactory), whose shot
 * (FrameSprite) flies to the hero and lands. The hit's number is drawn after a hidden prefix, so the test's hit
 * is a miss (0), whose text is the hidden one alone. Monsters' attacks are not reached: a monster's spawn (7)
 * reads its sheet from GameResources.
 */
public class FightTest extends HeroOnAMap {
    public FightTest() {
        super(true);
    }

    private int sparks;

    /** One frame. The sparks the last one put in the world's effect lists (EffectList) are counted and taken
     * out first: their images are GameResources', so updating them stops the frame. */
    private void frame() {
        sparks += EffectList.backEffects.size() + EffectList.frontEffects.size();
        EffectList.backEffects.removeAllElements();
        EffectList.frontEffects.removeAllElements();
        Emulator.frame();
    }

    @Test
    public void aPlayersSkillFliesToTheHeroAndLands() throws Exception {
        WalkingSprite hero = Game.world.hero;
        // 4: a player appears two tiles right of the hero, facing left
        ServerPacket.player(1, 7, 1, hero.idX + 32, hero.idY, 2, true);
        Actor other = (Actor) Game.world.findSprite((short) 7);
        // 6: it uses skill 8 (level 4) on the hero: its hit points 90, the hero's 55, a miss
        ServerPacket.attackOnTheHero(7, 8, 4, 90, 55, 0);
        assertEquals(90, other.hp);
        assertEquals(55, hero.hp);
        assertTrue(other.behavior instanceof UnitRenderer);
        assertSame(hero, other.parent);
        // the swing: on its tenth tick the shot leaves toward the hero
        FrameSprite shot = null;
        for (int i = 0; i < 20 && shot == null; i++) {
            frame();
            for (int j = 0; j < Camera.effects.size(); j++) {
                if (Camera.effects.elementAt(j) instanceof FrameSprite) {
                    shot = (FrameSprite) Camera.effects.elementAt(j);
                }
            }
        }
        assertEquals(10, other.state);
        // it lands on the hero, who flinches (a hop), and is gone; then the swing ends
        for (int i = 0; i < 70 && Camera.effects.contains(shot); i++) {
            frame();
        }
        assertFalse(Camera.effects.contains(shot));
        assertTrue(sparks > 0);
        assertTrue(shot.active);
        assertEquals(2, hero.timer);
        assertEquals(-3, hero.verticalSpeed);
        for (int i = 0; i < 20 && other.cycle != 0; i++) {
            frame();
        }
        assertEquals(0, other.cycle);
    }
}
