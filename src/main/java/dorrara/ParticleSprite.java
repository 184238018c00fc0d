/*
 * Animates a map effect made of six particles near (x, y). Each particle advances a phase,
 * respawns at a random nearby spot when the phase runs out, and ends the whole effect once any
 * particle has respawned four times. An optional overlay cycles through three frames of image 13
 * at the effect's centre.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public class ParticleSprite extends MapEffect {

    private int originX;
    private short[] xs;
    private short[] ys;
    private byte[] phases;
    private byte[] lives;
    public int imageIndex;
    private int scale;
    private int period;
    private boolean hasOverlay;
    private boolean removeFromPrimary;
    private int tick = 0;

    /**
     * size sets the phase length: a particle respawns when its phase reaches size * 3, and since
     * phases are bytes, that product must stay under 128.
     */
    public ParticleSprite(int x, int y, int imageId, int size, int originX, int scaleFactor, boolean includeOverlay, boolean removePrimary) {
        hasOverlay = includeOverlay;
        this.originX = originX;
        scale = scaleFactor;
        period = size;
        imageIndex = imageId;
        this.x = x;
        this.y = y;
        xs = new short[6];
        ys = new short[6];
        phases = new byte[6];
        lives = new byte[6];
        for (int i = 0; i < 6; i++) {
            // The initial spread is x - 20 plus randomInt(20) on the horizontal axis, which
            // differs from the respawn spread used in update.
            xs[i] = (short) (x - 10 + GameResources.randomInt(20) - 10);
            ys[i] = (short) (y + GameResources.randomInt(20));
            phases[i] = (byte) GameResources.randomInt(6);
        }
        removeFromPrimary = removePrimary;
    }

    public final void update() {
        for (int i = 0; i < xs.length; i++) {
            phases[i] = (byte) (phases[i] + 1);
            if (phases[i] >= period * 3) {
                xs[i] = (short) (x + GameResources.randomInt(30) - 15);
                ys[i] = (short) (y + GameResources.randomInt(14) + 3);
                phases[i] = (byte) GameResources.randomInt(6);
                lives[i] = (byte) (lives[i] + 1);
                // a particle that has respawned more than three times ends the whole effect
                if (lives[i] > 3) {
                    // When removePrimary is false the effect is taken off frontEffects; when it is
                    // true the effect is taken off backEffects.
                    if (!removeFromPrimary) {
                        EffectList.frontEffects.removeElement(this);
                    } else {
                        EffectList.backEffects.removeElement(this);
                    }
                }
            }
        }
        tick++;
        if (tick >= 6) {
            tick = 0;
        }
    }

    public void paint(Graphics g) {
        for (int i = 0; i < 6; i++) {
            // phases[i] / 3 * scale moves the source offset on every third tick; for example,
            // phase 7 with scale 10 gives 20.
            GameResources.drawSpriteRegion(g, imageIndex, 0, phases[i] / 3 * scale, originX, scale, xs[i], ys[i], 33);
        }
        if (hasOverlay) {
            // tick runs from 0 to 5, so tick / 2 * 38 selects offset 0, 38 or 76.
            GameResources.drawSpriteRegion(g, 13, 0, tick / 2 * 38, 58, 38, x, y - 3, 3);
        }
    }

    /**
     * Each code from 1 to 5 maps to itself; any other code gives 0.
     */
    private static int codeToStep(int code) {
        switch (code) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            default:
                return 0;
        }
    }
}
