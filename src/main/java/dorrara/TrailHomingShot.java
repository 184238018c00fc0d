/*
 * Moves a shot 10 units per update toward a target fighter, leaving a trail effect at each step;
 * once within 10 units it stops and, on even ticks, scatters five effects around the target,
 * removing itself after four bursts. paint draws nothing.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class TrailHomingShot extends MapEffect {
    private Fighter target;
    private boolean arrived;
    private boolean friendly;
    private int ticks;

    public TrailHomingShot(final Fighter target, final int posX, final int posY, final boolean friendly) {
        this.arrived = false;
        this.ticks = 0;
        this.x = posX;
        this.y = posY;
        this.target = target;
        this.friendly = friendly;
    }

    @Override
    public final void update() {
        if (!this.arrived) {
            final int atan2 = Trig.atan2(this.target.idX - this.x, -(this.target.idY - this.y));
            // 10 * cos >> 10 equals 10 when cos is 1024, so the shift divides out that scale and
            // each step is about 10 units.
            this.x += 10 * Trig.cos(atan2) >> 10;
            this.y += -(10 * Trig.sin(atan2)) >> 10;
            EffectList.addFrontAt(this.x, this.y, this.friendly ? 35 : 4);
            // Checked after moving, so even a shot that starts on the target takes one step first.
            if (Trig.distance(this.x, this.y, this.target.idX, this.target.idY) <= 10) {
                this.arrived = true;
                return;
            }
        } else if (Game.tick % 2 == 0) {
            for (int i = 0; i < 5; ++i) {
                // If randomInt(n) yields 0..n-1, x offsets fall in -19..20 and y offsets in
                // -9..10.
                final byte b = (byte) (20 - GameResources.randomInt(40));
                final byte b2 = (byte) (10 - GameResources.randomInt(20));
                EffectList.addFrontAt(this.target.idX + b, this.target.idY + b2, 35);
            }
            ++this.ticks;
            // ticks counts bursts, so the check first passes on the fourth (4 > 3).
            if (this.ticks > 3) {
                EffectList.frontEffects.removeElement(this);
            }
            return;
        }
    }

    @Override
    public final void paint(final Graphics graphics) {
    }

    private static int mapIndexToDelay(final int n) {
        switch (n) {
            case 1: {
                return 1;
            }
            case 2: {
                return 2;
            }
            case 3: {
                return 3;
            }
            case 4: {
                return 4;
            }
            case 5: {
                return 5;
            }
            default: {
                return 0;
            }
        }
    }
}
