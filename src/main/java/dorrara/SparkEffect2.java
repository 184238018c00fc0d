/*
 * Short-lived map effect that, in AI state 5, drifts with decaying velocity, triggers a world
 * effect partway through and then removes itself from Game.world.effects. A depth change starts a
 * 20-update jitter that shifts the first two image regions drawn in paint.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class SparkEffect2 extends MapMonster
{

    /**
     * Updates of jitter left; set to 20 (52 & 20) by setDepth and counted down in update.
     */
    private int lifeTicks;
    private int offsetX6;
    private int offsetY3;

    public final void update()
    {
        switch(aiState)
        {
        case 5: // '\005'
            flag = (byte)(1 | 2);
            timer2++;
            idX += velocityX;
            idY += velocityY;
            // Velocity halves each update by arithmetic shift: 16 becomes 8, 4, 2, 1, 0, while
            // negative speeds stop at -1 rather than 0.
            velocityX >>= 854 ^ 855;
            velocityY >>= 152 ^ 153;
            // Fires the world effect once, at update 5 (52 ^ 49); the eighth update passes the
            // limit of 7 and removes the effect and clears Camera.lastDir.
            if(timer2 == (52 ^ 49))
                Game.world.showEffectAt(idX, idY);
            if(timer2 > (31 & 7))
            {
                Game.world.effects.removeElement(this);
                Camera.lastDir = null;
            }
            break;

        case 0: // '\0'
        case 1: // '\001'
        case 2: // '\002'
        case 3: // '\003'
        case 4: // '\004'
        case 6: // '\006'
        default:
            break;
        }
        // Offsets reset on every update, so the jitter ends as soon as lifeTicks reaches zero.
        offsetX6 = 177 ^ 177;
        offsetY3 = 18 ^ 18;
        if(lifeTicks > 0)
        {
            lifeTicks--;
            // Each offset is randomInt(2) minus 1.
            offsetX6 = GameResources.randomInt(671 ^ 669) - (351 ^ 350);
            offsetY3 = GameResources.randomInt(340 ^ 342) - (171 ^ 170);
        }
    }

    public final void setDepth(int v)
    {
        super.setDepth(v);
        lifeTicks = 52 & 20;
    }

    /**
     * Empty override, so being hit by another sprite does not move this effect.
     */
    public final void knockBack(BaseSprite other)
    {
    }

    public final void paint(Graphics g)
    {
        if(GameResources.handlers[typeIndex] == null || GameResources.handlers[typeIndex].image == null)
            return;
        g.drawRegion(GameResources.handlers[typeIndex].image, 195 ^ 227, 162 ^ 162, 184 ^ 136, 22 ^ 79, 100 ^ 100, (idX - (112 & 48)) + offsetX6, idY + offsetY3, 426 ^ 398);
        g.drawRegion(GameResources.handlers[typeIndex].image, 454 ^ 486, 220 ^ 220, 60 & 51, 121 & 91, 1771 ^ 1769, idX + offsetX6, idY + offsetY3, 39 & 52);
        // The last four regions are placed from idX and idY without the jitter offsets, so only
        // the first two shake.
        g.drawRegion(GameResources.handlers[typeIndex].image, 150 ^ 150, 633 & 15, 45 & 50, 67 ^ 15, 1000 ^ 1000, idX - (354 ^ 285) - (756 ^ 708), idY, 228 & 38);
        g.drawRegion(GameResources.handlers[typeIndex].image, 394 ^ 394, 134 ^ 143, 370 ^ 364 ^ 0x3e, 177 ^ 161 ^ 0x5c, (882 ^ 741 ^ 0x96) << 1, idX - (151 & 165 ^ 0xfa) + (95 & 31) - (112 & 48), idY, 276 & 516 ^ 0x20);
        g.drawRegion(GameResources.handlers[typeIndex].image, 72 & 132, 809 & 15, 40 & 70 ^ 0x20, 46 << 1 ^ 0x10, 159 & 96, (idX + (198 ^ 103)) - (170 ^ 154), idY, 105 & 119 ^ 0x45);
        g.drawRegion(GameResources.handlers[typeIndex].image, 356 ^ 356, 215 ^ 222, 286 ^ 318, 97 ^ 45, 334 ^ 332, idX + (177 & 225) + (63 & 31) - (112 & 48), idY, 34 ^ 42 ^ 0x2c);
    }

    private static int pickValue(int value)
    {
        switch(value)
        {
        case 1: // '\001'
            return 236 ^ 237;

        case 2: // '\002'
            return 60 ^ 62;

        case 3: // '\003'
            return 863 ^ 860;

        case 4: // '\004'
            return 320 ^ 324;

        case 5: // '\005'
            return 403 ^ 406;
        }
        return 306 & 1;
    }
}
