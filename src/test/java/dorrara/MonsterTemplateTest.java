/*
 * Adds a hand-built effect sheet to Monster.all, dispatches a -49 emitter aimed at the hero, and
 * steps the game with Emulator.frame. The emitter is watched in Camera.monsters and its shots in
 * Camera.effects. The expected counts follow from the packet: one shot every second tick and two
 * shots in all, so the emitter is gone after the third frame. Each shot leaves once its three
 * frames have played. shots counts only the attached effect sprites in the effects list.
 */
package dorrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/**
 * Monster templates (packet -49): an effect emitter on a map object fires its sheet's animation there, a shot a
 * few ticks, until its lifetime is used up. In the world as Camera.enterMap leaves it, entered past
 * TileMap.loadLevel as in WalkTest (packet 12 ends the reader thread, so -49 is handed to PacketDispatcher as the
 * reader would). The sheet (-49 of another kind) is read by EffectSheet.load, whose first step makes its image
 * through GameResources: the test puts the sheet where load leaves it. Monster spawns (7) are not reached:
 * MapMonster.loadFromSpawn reads the monster's sheet from GameResources.
 */
public class MonsterTemplateTest extends HeroOnAMap {
    public MonsterTemplateTest() {
        super(true);
    }

    @Test
    public void anEmitterOnTheHeroFiresItsAnimationUntilItsLifetimeIsUp() throws Exception {
        WalkingSprite hero = Game.world.hero;
        // sheet 5 as EffectSheet.load leaves it: three frames of its one frame table
        EffectSheet sheet = new EffectSheet();
        // tileCount carries 5, the sheet number the packet names; the shot's frameId later reads
        // back the same 5.
        sheet.tileCount = 5;
        sheet.tiles = new TileAttributes[0];
        sheet.frames = new ByteTables[] {new ByteTables()};
        // Three bytes of pixel data stand for the three frames each shot plays before it is
        // removed.
        sheet.pixelData = new byte[3];
        Monster.all.addElement(sheet);
        // -49 kind 0: an emitter of sheet 5 on the hero (mode 0), a shot every other tick, two shots
        ServerPacket o = new ServerPacket();
        // Fields in the order the -49 reader takes them: kind 0, sheet 5, mode 0, interval 2,
        // count 2 as a short, a byte 0, then the target's object id.
        o.writeByte(0);
        o.writeByte(5);
        o.writeByte(0);
        o.writeByte(2);
        o.writeShort(2);
        o.writeByte(0);
        o.writeShort(hero.objectId);
        o.dispatch(-49);
        assertEquals(1, Camera.monsters.size());
        Emulator.frame();
        assertEquals(1, shots());
        // Mode 0 attaches the shot to the target object, so it takes the hero's coordinates.
        AttachedEffectSprite shot = (AttachedEffectSprite) Camera.effects.elementAt(0);
        assertEquals(hero.idX, shot.idX);
        assertEquals(hero.idY, shot.idY);
        assertEquals(5, shot.frameId);
        Emulator.frame();
        Emulator.frame();
        // the second shot, and the emitter is done; each shot goes when its three frames are played
        assertEquals(0, Camera.monsters.size());
        assertFalse(Camera.effects.contains(shot));
        assertEquals(1, shots());
        // Five further frames are more than enough for the second shot's three frames.
        for (int i = 0; i < 5; i++) {
            Emulator.frame();
        }
        assertEquals(0, shots());
    }

    private static int shots() {
        int n = 0;
        for (int i = 0; i < Camera.effects.size(); i++) {
            // Other kinds of effect may share the list, so only AttachedEffectSprite entries are
            // counted.
            if (Camera.effects.elementAt(i) instanceof AttachedEffectSprite) {
                n++;
            }
        }
        return n;
    }
}
