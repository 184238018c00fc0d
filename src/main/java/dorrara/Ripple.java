/*
 * Renderer for a beam from an origin to an end point, drawn as a band of parallel lines in a
 * palette colour with a narrower core in a fixed colour. The band is spread sideways in x for
 * steep beams and in y for shallow ones, chosen from the Trig.atan2 index of the delta. The
 * Fighter constructor also applies the hit at once. tick counts down a pulse timer and then
 * shrinks the radius. update shrinks the radius on every call and removes the ripple from both
 * effect lists once it reaches zero.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class Ripple extends AbstractRenderer
{

    private int angleIndex;
    private int radius;
    private int originX;
    private int originY;
    private int deltaX;
    private int deltaY;
    private int pulseTimer;
    /**
     * Counts down while zero or more, and render draws only once it is negative. For example, life
     * 2 becomes 1, 0 and then -1, so the beam first shows after the third tick.
     */
    private int life;
    public int endX;
    public int endY;
    /**
     * Three beam colours picked by colorIndex, which is 0 except in the Fighter constructor, where
     * colorIdx must be 0 to 2.
     */
    private int palette[];
    private int colorIndex;
    private static final String strings[] = new String[1];

    /**
     * Beam between the two points with starting radius 3, pulse timer 100, and drawing held back
     * by the given life.
     */
    public Ripple(int originX, int originY, int endX, int endY, int radius, int pulseTimer, int life)
    {
        this.life = -1;
        palette = new int[3];
        palette[0] = 16741818;
        palette[1] = 8388469;
        palette[2] = 7710463;
        colorIndex = 0;
        this.originX = originX;
        this.originY = originY;
        this.endX = endX;
        this.endY = endY;
        deltaX = this.endX - originX;
        deltaY = this.endY - originY;
        angleIndex = Trig.atan2(deltaX, deltaY);
        this.radius = 3;
        this.pulseTimer = 100;
        this.life = life;
    }

    /**
     * The same beam shown at once (life -1), with radius 2 and pulse timer 40.
     */
    public Ripple(int originX, int originY, int endX, int endY, int radius, int pulseTimer)
    {
        life = -1;
        palette = new int[3];
        palette[0] = 16741818;
        palette[1] = 8388469;
        palette[2] = 7710463;
        colorIndex = 0;
        this.originX = originX;
        this.originY = originY;
        this.endX = endX;
        this.endY = endY;
        deltaX = this.endX - originX;
        deltaY = this.endY - originY;
        angleIndex = Trig.atan2(deltaX, deltaY);
        this.radius = 2;
        this.pulseTimer = 40;
    }

    /**
     * Beam from src plus the offset to 28 pixels above dst, with radius 6. pulseTimer keeps its
     * default of 0, so tick shrinks the radius from the very first call.
     */
    public Ripple(Fighter src, Fighter dst, int offsetX, int offsetY, int damage, int colorIdx)
    {
        life = -1;
        palette = new int[3];
        palette[0] = 16741818;
        palette[1] = 8388469;
        palette[2] = 7710463;
        colorIndex = 0;
        originX = src.idX + offsetX;
        originY = src.idY + offsetY;
        endX = dst.idX;
        endY = dst.idY - 28;
        deltaX = endX - originX;
        deltaY = endY - originY;
        angleIndex = Trig.atan2(deltaX, deltaY);
        radius = 6;
        colorIndex = colorIdx;
        // The hit, the impact effect and the damage text all happen when the beam is built, not
        // when it ends.
        dst.takeHit();
        EffectList.addBackAt(dst.idX, dst.idY + dst.height - 10, 11);
        Game.world.showText(strings[0] + damage, 0, dst.idX, dst.idY + dst.height - 15, 1, -2);
    }

    /**
     * With pulseTimer 40, the radius first drops on the 40th tick and then drops by one per tick.
     * A radius of 2 therefore reaches 0 on the 41st tick.
     */
    public final void tick()
    {
        if (life >= 0)
        {
            life -= 1;
        }
        if (pulseTimer >= 0)
        {
            pulseTimer -= 1;
        }
        if (pulseTimer <= 0)
        {
            radius -= 1;
        }
        if (radius <= 0)
        {
            active = true;
        }
    }

    public final void render(Graphics graphics)
    {
        if (life < 0)
        {
            // Steep beams, with an angle index between 60 and 120 or between 240 and 300, are
            // spread in x; all others are spread in y.
            if ((angleIndex > 60 && angleIndex < 120) || (angleIndex > 240 && angleIndex < 300))
            {
                graphics.setColor(palette[colorIndex]);
                // Each step draws two copies shifted by +step and -step, so offsets run from
                // -(radius-1) to radius-1 and the band is 2*radius-1 lines wide.
                for (int step = 0; step < radius; step++)
                {
                    graphics.drawLine(originX + step, originY, originX + step + deltaX, originY + deltaY);
                    graphics.drawLine(originX - step, originY, originX - step + deltaX, originY + deltaY);
                }

                graphics.setColor(16777215);
                // The core uses radius/2 steps, so at radius 1 no core is drawn.
                for (int step = 0; step < radius / 2; step++)
                {
                    graphics.drawLine(originX + step, originY, originX + step + deltaX, originY + deltaY);
                    graphics.drawLine(originX - step, originY, originX - step + deltaX, originY + deltaY);
                }
            }
            else
            {
                graphics.setColor(palette[colorIndex]);
                for (int step = 0; step < radius; step++)
                {
                    graphics.drawLine(originX, originY + step, originX + deltaX, originY + deltaY + step);
                    graphics.drawLine(originX, originY - step, originX + deltaX, originY + deltaY - step);
                }

                graphics.setColor(16776959);
                for (int step = 0; step < radius / 2; step++)
                {
                    graphics.drawLine(originX, originY + step, originX + deltaX, originY + deltaY + step);
                    graphics.drawLine(originX, originY - step, originX + deltaX, originY + deltaY - step);
                }
            }
        }
    }

    public final void spawnEffect(int param0, int param1, int param2, int param3, byte param4, Fighter param5, Fighter param6)
    {
    }

    public final void tick(int param0)
    {
    }

    /**
     * Shrinks on every call, apart from tick. At zero or below, each effect list is checked on its
     * own and the ripple is removed from every list that holds it.
     */
    public final void update()
    {
        radius -= 1;
        if (radius <= 0)
        {
            if (Game.world.effects.contains(this))
            {

                Game.world.effects.removeElement(this);
            }
            if (Camera.effects.contains(this))
            {

                Camera.effects.removeElement(this);
            }
        }
    }

    static
    {
        decodeStrings("", 34974, strings, 0);
        int i = 0x043F4D27;
    }

    /**
     * Same scheme as in HomingMissile, with its own masks: XOR by key and a seven-position mask
     * cycle, then length-prefixed runs stored as interned strings from slot start.
     */
    private static void decodeStrings(String encoded, int key, String target[], int start)
    {
        char chars[] = encoded.toCharArray();
        for (int pos = 0; pos < chars.length; pos++)
        {
            int mask;
            switch (pos % 7)
            {
                case 0:
                    mask = 64965;
                    break;
                case 1:
                    mask = 50276;
                    break;
                case 2:
                    mask = 19386;
                    break;
                case 3:
                    mask = 7204;
                    break;
                case 4:
                    mask = 37202;
                    break;
                case 5:
                    mask = 31477;
                    break;
                default:
                    mask = 15602;
                    break;
            }
            chars[pos] ^= key ^ mask;
        }
        int pos = 0;
        int slot = start;
        while (pos < chars.length)
        {
            char length = chars[pos];
            pos++;
            target[slot] = new String(chars, pos, length).intern();
            pos += length;
            slot++;
        }
    }

}
