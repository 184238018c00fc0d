/*
 * Map effect that starts at (startX - 100, startY - 200) and homes back to its start point, with
 * its speed growing by 1 on every update. update steers toward the start with Trig and moves one
 * step. Once it is within one step, it shows a text built from kind (unless kind is 2000000),
 * removes itself from EffectList.backEffects and adds a TargetMarkSprite at the start point to the
 * front effects. paint draws a two-image animation driven by frame7, which only paint advances.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

// Projectile that travels back toward the origin point and displays a floating text result.
public final class HomingProjectile extends MapEffect
{
    /**
     * Target of the homing; x and y move toward this point while startX and startY stay fixed.
     */
    private int startX;
    private int startY;
    /**
     * Step length per update; it starts at 1 and grows by 1 before each move, so the path speeds
     * up and the arrival test widens with it.
     */
    private int speed;
    private int kind;
    /**
     * Animation counter kept in 0 to 5, advanced once per paint.
     */
    private byte frame7;

    public HomingProjectile(int startX, int startY, int kind)
    {
        this.startX = startX;
        this.startY = startY;
        this.x = startX - (422 - 165 ^ 0x165);
        this.y = startY - (806 - 606);
        this.speed = 230 - 136 ^ 0x5f;
        this.kind = kind;
    }

    public final void update()
    {
        this.speed += 90 - 71 ^ 0x12;
        // Every update passes the position before the move, plus 32, to EffectList.addBackAt.
        EffectList.addBackAt(this.x, this.y, 885 - 853);
        // Direction from the current position to the start point; the y difference goes in
        // negated, paired with the negated sine in moveY.
        int angle = Trig.atan2(this.startX - this.x, -(this.startY - this.y));
        // The product is shifted right by 10 bits, which divides by 1024 and rounds toward
        // negative infinity.
        int moveX = this.speed * Trig.cos(angle) >> (719 - 402 ^ 0x137);
        // Negation happens before the shift, so negative steps round the same way as moveX.
        final int moveY = -(this.speed * Trig.sin(angle)) >> 970 - 960;
        this.x += moveX;
        this.y += moveY;

        // Arrival counts once the remaining distance is no more than the current step length,
        // which ends the flight before it can step past the start point.
        if (Trig.distance(this.x, this.y, this.startX, this.startY) <= this.speed)
        {
            // A kind of 2000000 shows no text; any other kind is appended to the first decoded
            // string and shown 15 units above the arrival point.
            if (this.kind != (2000195 - 242 ^ 0xd1))
            {
                Game.world.showText(new StringBuffer(HomingProjectile.strings[1156 - 734 ^ 1267 - 845]).append(this.kind).toString(), 218 - 141 ^ 0x4d, this.x, this.y - (0x2d3 ^ 0x2dc), 0x253 ^ 0x252, 0x75 ^ 0xffffff8b);
            }

            // Leaves backEffects; the follow-up TargetMarkSprite is placed at the start point, not
            // at the arrival point.
            EffectList.backEffects.removeElement(this);
            final TargetMarkSprite spark = new TargetMarkSprite(this.startX, this.startY, 454 - 413 ^ 0x35, 206 - 68 ^ 0x89, 717 - 390 ^ 0x167, 170 - 139, 763 - 763 != 0, (810 - 498 ^ 0x138) != 0);
            EffectList.frontEffects.addElement(spark);
        }
    }

    public final void paint(final Graphics graphics)
    {
        // Source x is frame7 / 3 * 20, so frame7 values 0-2 give 0 and 3-5 give 20, and each of
        // the two images stays for three paints.
        GameResources.drawSpriteRegion(graphics, 0x31c ^ 0x303, 675 - 402 ^ 0x111, this.frame7 / (963 - 960) * (826 - 806), 809 - 789, 473 - 383 ^ 0x4e, this.x, this.y, 321 - 318);
        this.frame7 += 308 - 104 ^ 0xcd;
        // Wraps to 0 after reaching 6, keeping frame7 in 0 to 5.
        if (this.frame7 >= (228 - 141 ^ 0x51))
        {
            this.frame7 = (byte) (409 - 6 ^ 0x193);
        }
    }

    /**
     * Returns value unchanged for 1 to 5 and 0 for any other input.
     */
    private static int unitCode(int value)
    {
        switch (value)
        {
            case 1:
                return 571 - 140 ^ 0x1ae;

            case 2:
                return 773 - 771;

            case 3:
                return 631 - 299 ^ 0x14f;

            case 4:
                return 774 - 770;

            case 5:
                return 99 - 75 ^ 0x1d;

            default:
                return 0x2a6 ^ 0x2a6;
        }
    }

    /**
     * Holds one string, which the static block fills through decodeStrings starting at index 0.
     */
    private static final String[] strings = new String[338 - 16 ^ 0xee ^ (814 - 414 ^ 0x3d)];

    static
    {
        decodeStrings("", 0xc8 ^ 0x1a3 ^ (47166 - 241 ^ 0x74), HomingProjectile.strings, (0x2c8 ^ 0x31f) - (125 - 116 ^ 0x160) ^ (358 - 165 ^ 0xaf));
        int seed = (19016 - 74 ^ 0x11e) << 489 - 473 | 0x3b5 ^ 0xfd0;
    }

    /**
     * Turns a coded string into interned strings: it XORs every char with keyMask and a
     * per-position mask, then splits the result into length-prefixed records, stored from
     * baseIndex upward.
     */
    private static void decodeStrings(String data, int keyMask, String[] destination, int baseIndex)
    {
        final char[] dataChars = data.toCharArray();
        for (int offset = 0x39f ^ 0x39f; offset < dataChars.length; ++offset)
        {
            int maskValue;
            // The position mask repeats with a period of 7 over the char offset.
            switch (offset % (0x5e ^ 0x59))
            {
                case 0:
                    maskValue = 3748 - 478;
                    break;
                case 1:
                    maskValue = 0xd4 ^ 0xbd02;
                    break;
                case 2:
                    maskValue = 45817 - 899;
                    break;
                case 3:
                    maskValue = 0x3d4 ^ 0xadff;
                    break;
                case 4:
                    maskValue = 0x3ba ^ 0x9978;
                    break;
                case 5:
                    maskValue = 42662 - 259 ^ 0x1e5;
                    break;
                default:
                    maskValue = 62786 - 474;
                    break;
            }
            // XOR with the same pair of masks is its own inverse, so coding and decoding use the
            // same step.
            dataChars[offset] ^= keyMask ^ maskValue;
        }

        int cursor = 642 - 642;
        int index = baseIndex;
        while (cursor < dataChars.length)
        {
            // Each record is one char giving its length, followed by that many chars; that length
            // must fit in what remains, and destination needs a slot for every record.
            int length = dataChars[cursor++];
            destination[index] = new String(dataChars, cursor, length).intern();
            cursor += length;
            ++index;
        }
    }
}
