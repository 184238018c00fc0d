/*
 * Animates a vertical strip of frames at a fixed map point. Both update and paint first call
 * describe, which builds the shared per-type tables from the image the first time that image is
 * available; until then an effect neither advances nor draws, so it waits rather than finishing
 * early. Once the type is described, update paces frames by delay and sets finished after the last
 * one.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A one-shot effect on the map (hit sparks, bursts...), held in EffectList and in the actors' effect lists.
 * Its type {@code sprite} picks the effect image {@code GameResources.getSpriteB(sprite)}: frames stacked
 * vertically, {@code offsets[type]} wide and {@code sizes[type]} high, shown in the order {@code frameTable[type]}.
 * Subclasses replace update and paint with their own movement and drawing.
 */
public class MapEffect {

    /** Per effect type (one per effect image): frame order, frame height, frame width. */
    public static byte[][] frameTable = new byte[66][];
    public static int[] sizes = new int[66];
    public static int[] offsets = new int[66];

    public int x;
    public int y;
    public short sprite;
    public int frame;
    public int size;
    /** Ticks each frame is held for beyond the first. */
    public byte delay;
    public boolean finished;
    /**
     * Ticks since the last frame step; reset to 0 on each step.
     */
    private int hold;

    public MapEffect() {
    }

    public MapEffect(int x, int y, int sprite) {
        this.x = x;
        this.y = y;
        this.sprite = (short) sprite;
    }

    /**
     * The type tables are not part of the first commit; a type is described from its image the first time
     * the image is there: square frames (as wide as the image) stacked vertically, shown in order.
     */
    private static boolean describe(int type) {
        if (frameTable[type] == null) {
            Image image;
            if ((image = GameResources.getSpriteB(type)) == null) {
                return false;
            }
            // A 32-wide, 96-high image gives 3 frames of height 32; an image wider than it is tall
            // becomes a single frame.
            int count = Math.max(1, image.getHeight() / image.getWidth());
            offsets[type] = image.getWidth();
            sizes[type] = image.getHeight() / count;
            frameTable[type] = new byte[count];
            for (int i = 0; i < count; i++) {
                frameTable[type][i] = (byte) i;
            }
        }
        return true;
    }

    /** Steps to the next frame every delay + 1 ticks; finished after the last frame. */
    public void update() {
        if (!describe(sprite)) {
            return;
        }
        // With delay 2, hold reaches 3 on the third update, so each frame shows for three ticks.
        if (++hold > delay) {
            hold = 0;
            // frame stays on the last index once finished is set, so paint keeps drawing that
            // frame.
            if (frame + 1 >= frameTable[sprite].length) {
                finished = true;
            } else {
                frame++;
            }
        }
    }

    public void paint(Graphics g) {
        if (describe(sprite)) {
            GameResources.drawSpriteRegion(g, sprite, 0, frameTable[sprite][frame] * sizes[sprite], offsets[sprite],
                    sizes[sprite], x, y, 3);
        }
    }
}
