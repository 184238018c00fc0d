/*
 * Map effect that flies from a start point toward a Fighter, aiming again on every update at the
 * target's current idX/idY. On arrival it queues an impact effect, shows floating text with the
 * target's hitValue, calls takeHit and marks itself finished. Each update steps a twelve-entry
 * frame table, steers with Trig.atan2 and Trig's cos/sin, and snaps to the target when close.
 * paint draws the current frame row from a sheet found through GameResources and sized by
 * AnimatedEffect.sourceRows.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class HomingMissile extends MapEffect
{

    private int dx;
    private int dy;
    private int angle;
    private int frame12;
    private int targetX;
    private int targetY;
    private int spriteIndex;
    /**
     * Distance per update; it is multiplied by Trig's cos/sin and shifted right by 10 to give
     * stepX and stepY.
     */
    private short speed;
    private short offsetY;
    private short stepX;
    private short stepY;
    private Fighter target;
    private boolean reachedX;
    private boolean reachedY;
    private int distX;
    private int distY;
    /**
     * Four sheet rows, each held for three updates; frameIndex walks this table and wraps to 0.
     */
    private byte frames[] = {
        0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3
    };
    private byte frameIndex;
    private static final String strings[] = new String[1];

    public HomingMissile(int startX, int startY, Fighter target)
    {
        x = startX;
        y = startY;
        this.target = target;
        targetX = target.idX;
        targetY = target.idY;
        spriteIndex = 17;
        speed = 12;
        // The extra five pixels apply only until the first update, which reloads targetX/targetY
        // from the live target.
        targetY += 5;
        offsetY = 1;
    }

    public final void paint(Graphics graphics)
    {
        if (GameResources.getSpriteA(spriteIndex) != null)
        {
            // The source rectangle is sourceRows[0][spriteIndex] wide and
            // sourceRows[1][spriteIndex] tall, taken from row frame12, and is drawn centred on (x,
            // y).
            graphics.drawRegion(GameResources.getSpriteA(spriteIndex), 0, frame12 * AnimatedEffect.sourceRows[1][spriteIndex], AnimatedEffect.sourceRows[0][spriteIndex], AnimatedEffect.sourceRows[1][spriteIndex], Sprite.TRANS_NONE, x, y, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    public final void update()
    {
        frameIndex++;
        if (frameIndex > frames.length - 1)
        {
            frameIndex = 0;
        }
        frame12 = frames[frameIndex];
        // With a target, follow its live position; otherwise keep the last stored point.
        if (target != null)
        {
            targetX = target.idX;
            targetY = target.idY;
        }
        dx = (short)(targetX - x);
        dy = (short)((targetY - (offsetY >> 1)) - y);
        angle = Trig.atan2(dx, dy);
        stepX = (short)((speed * Trig.cos(angle)) >> 10);
        stepY = (short)((speed * Trig.sin(angle)) >> 10);
        x += stepX;
        y += stepY;
        distX = Trig.abs(x - targetX);
        distY = Trig.abs(y - targetY);
        // Snap when the remaining gap is within one step. For example, with x at 97, targetX 100
        // and stepX 12, distX is 3, so x becomes 100 and reachedX is set.
        if (distX <= stepX)
        {
            x = (short)targetX;
            reachedX = true;
        }
        if (distY < stepY)
        {
            y = (short)targetY;
            reachedY = true;
        }
        // Arrival needs both axes snapped, or an approximate distance of 10 pixels or less. The
        // missile then lands exactly on the target, adds the impact effect behind, shows the hit
        // text and applies the hit.
        if ((reachedX && reachedY) || GameResources.approxDistance(x, y, targetX, targetY) <= 10)
        {
            x = targetX;
            y = targetY;
            EffectList.addBackAt(x, y, 48);
            finished = true;
            Game.world.showText(strings[0] + target.hitValue, 0, target.idX, target.idY + target.height - 15, 1, -2);
            target.takeHit();
        }
        // While neither coordinate equals the target's, a trail effect is dropped 5 pixels above
        // the missile on every even game tick.
        if (x != targetX && y != targetY && Game.tick % 2 == 0)
        {
            EffectList.addFrontAt(x, y - 5, 15);
        }
    }

    static
    {
        decodeStrings("", 58401, strings, 0);
        int i = 0x6A746BAA;
    }

    /**
     * Unmasks the chars in place by XOR with key and a mask that repeats every seven positions. It
     * then splits them into runs: each run's first char gives its length, and the chars after it
     * become an interned string stored in the next slot from start.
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
                    mask = 1737;
                    break;
                case 1:
                    mask = 51707;
                    break;
                case 2:
                    mask = 33507;
                    break;
                case 3:
                    mask = 5748;
                    break;
                case 4:
                    mask = 27945;
                    break;
                case 5:
                    mask = 57259;
                    break;
                default:
                    mask = 34439;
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
