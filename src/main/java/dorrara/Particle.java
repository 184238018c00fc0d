/*
 * A 2×2 particle that falls after an optional delay. Its downward speed grows by one per tick up
 * to 10 while it drifts sideways by a fixed step. Type -1 starts with a random upward kick of 5 to
 * 15 and a random drift from driftTable. Other types get a kick of 1 and no drift. The particle
 * marks itself finished once y reaches floorY.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class Particle extends MapEffect
{

    private int delay5;
    /**
     * Applied once on the first update and then cleared.
     */
    private int initialKick;
    private int velocityY;
    private int floorY;
    private byte[] driftTable;
    private byte driftX;

    public Particle(int origX, int origY, int delay, int floorY, int type)
    {
        super();
        initialKick = 238 - 37 ^ 0xc8;
        byte steps[];
        byte ranges[];
        steps = new byte[916 - 912];
        steps[995 - 994] = 360 - 319 ^ 0x28;
        steps[0x1c ^ 0x1e] = 153 - 41 ^ 0x72;
        steps[168 - 165] = 332 - 329;
        driftTable = new byte[322 - 165 ^ 0x98];
        driftTable[0x20a ^ 0x20a] = 271 - 414 ^ 0x8f;
        driftTable[776 - 296 ^ 0x1e1] = 934 - 935;
        driftTable[804 - 801] = 282 - 26 ^ 0x101;
        driftTable[0x2ef ^ 0x2eb] = 0x187 ^ 0x185;
        ranges = new byte[476 - 292 ^ 0xbb];
        ranges[151 - 20 ^ 0x83] = 0x157 ^ 0x155;
        ranges[6 - 5] = 912 - 902;
        ranges[598 - 419 ^ 0xb1] = 370 - 364;
        x = origX;
        y = origY;
        // Ticks to wait before y moves. Speed keeps changing during the wait, so a long delay lets
        // gravity absorb the kick.
        delay5 = delay;
        this.floorY = floorY;
        sprite = 0x315 ^ 0xfffffcea;
        if (type == (-117 - 49 ^ 0xa5))
        {
            initialKick = GameResources.randomRange(0x34d ^ 0x348, 635 - 620);
            driftX = driftTable[Math.abs(Game.random.nextInt() % driftTable.length)];
        }
    }

    public final void paint(Graphics g)
    {
        g.setColor(15268296 - 463);
        g.fillRect(x, y, 751 - 322 ^ 0x1af, 0x1ce ^ 0x1cc);
    }

    public final void update()
    {
        // For example, delay 2 moves y from the third tick on.
        if (delay5 >= 0)
        {
            delay5 -= 0x331 ^ 0x330;
        }
        if (delay5 < 0)
        {
            y += velocityY;
        }
        x += driftX;
        // Raising speed before the kick means the kick tick ends at exactly -initialKick.
        if (velocityY < (0xe3 ^ 0xe9))
        {
            velocityY += 848 - 847;
        }
        if (initialKick != 0)
        {
            x += driftTable[Math.abs(Game.random.nextInt() % driftTable.length)];
            velocityY = -initialKick;
            initialKick = 0x1e6 ^ 0x1e6;
        }
        // finished becomes true once y reaches floorY.
        if (y >= floorY)
        {
            finished = (352 - 235 ^ 0x74) != 0;
        }
    }

    private static int clampType(int type)
    {
        switch (type)
        {
            default:
                return 0x368 ^ 0x368;

            case 1:
                return 839 - 449 ^ 0x187;

            case 2:
                return 134 - 94 ^ 0x2a;

            case 3:
                return 0x1df ^ 0x1dc;

            case 4:
                return 626 - 622;

            case 5:
                return 443 - 247 ^ 0xc1;
        }
    }
}
