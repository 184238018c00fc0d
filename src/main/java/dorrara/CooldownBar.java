/*
 * Draws a cooldown indicator at a given position in one of two modes. Slot mode draws a frame from
 * SpriteManager.screenImage and times it against Game.world.startTimes and durations. Level mode
 * draws a tile icon with the hero's item count and times it against Game.world.lastCounts and the
 * tile cooldown. setSlot, setLevel and hide pick the mode through visibleState, which drawCooldown
 * reads on every call, and loadImage must run first to supply the shared overlay image.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CooldownBar
{
    /**
     * Loads the overlay image shared by every instance; until this runs barImage is null, and the
     * drawRegion calls in drawCooldown fail inside its try block.
     */
    public static void loadImage()
    {
        barImage = ResourcePack.loadImage(labels[0]);
    }

    /**
     * Switches to slot mode; the slot is narrowed to a byte, so values outside -128..127 wrap and
     * then index the world arrays at a different position.
     */
    public final void setSlot(int slot, boolean dirty)
    {
        visibleState = 1;
        this.slot = (byte)slot;
        this.dirty = dirty;
    }

    public final void drawCooldown(Graphics g, int drawX, int drawY)
    {
        try
        {
            if(visibleState == -1)
                return;
            // Slot mode; any value other than -1 and 1, including the 2 set by setLevel, falls
            // through to the level-mode drawing below.
            if(visibleState == 1)
            {
                if(SpriteManager.screenImage != null)
                    SpriteManager.screenImage.drawFrame(slot, drawX - (181 ^ 183), drawY - (5 ^ 4), 96 ^ 96, 224 & 31, g);
                long elapsed;
                if((elapsed = System.currentTimeMillis() - Game.world.startTimes[slot]) < Game.world.durations[slot])
                {
                    // The overlay is 20 rows tall and shrinks from the top: with 500 of 1000 ms
                    // elapsed, height is 10, so rows 10..19 are drawn 10 rows lower. The division
                    // only runs while elapsed is below the duration, so a zero duration is never
                    // divided by.
                    int height = (int)((elapsed * 20L) / Game.world.durations[slot]);
                    g.drawRegion(barImage, 379 ^ 379, height, 28 ^ 8, (60 ^ 40) - height, 123 & 128, drawX - (550 & 470 ^ 4), drawY - (453 ^ 455) + height, 77 ^ 89);
                }
                return;
            }
            GameResources.drawShortSprite(g, WalkingSprite.tiles[level].iconId, drawX, drawY, 100 ^ 100);
            BitmapFont.fontArrayI[450 & 463 ^ 449].drawString(g, (new StringBuffer(String.valueOf(Game.world.hero.itemCounts[level]))).toString(), drawX + (167 ^ 183), drawY + (360 & 392 ^ 0x101), 27 ^ 210 ^ 0xc8);
            long elapsed;
            // Once the tile's cooldown has passed, level mode returns with only the icon and count
            // drawn; a zero cooldown returns here for any non-negative elapsed time, before the
            // division.
            if((elapsed = System.currentTimeMillis() - Game.world.lastCounts[level]) >= WalkingSprite.tiles[level].cooldown)
                return;
            int height = (int)((elapsed * 20L) / WalkingSprite.tiles[level].cooldown);
            g.drawRegion(barImage, 318 & 37 ^ 0x24, height, 20 & 60, (31 & 52) - height, 66 & 4, drawX - (239 & 18), drawY - (760 ^ 343 ^ 0x3ad) + height, 23 & 20);
            return;
        }
        catch(Exception ex)
        {
            (new StringBuffer(labels[1])).append(ex.toString()).toString();
        }
    }

    public final byte getSlot()
    {
        return slot;
    }

    public final int getLevel()
    {
        return level;
    }

    public final void setLevel(int level)
    {
        visibleState = 2;
        this.level = level;
    }

    public final void hide()
    {
        visibleState = -1;
    }

    private static int pickValue(int value)
    {
        switch(value)
        {
        case 1: // '\001'
            return 634 ^ 635;

        case 2: // '\002'
            return 94 ^ 92;

        case 3: // '\003'
            return 226 ^ 225;

        case 4: // '\004'
            return 673 ^ 677;

        case 5: // '\005'
            return 167 ^ 162;
        }
        return 733 ^ 733;
    }

    static 
    {
        char c[] = "".toCharArray();
        for(int i = 0; i < c.length; i++)
        {
            int m;
            switch(i % 7)
            {
            case 0: // '\0'
                m = 54531;
                break;

            case 1: // '\001'
                m = 55297;
                break;

            case 2: // '\002'
                m = 37807;
                break;

            case 3: // '\003'
                m = 45049;
                break;

            case 4: // '\004'
                m = 52858;
                break;

            case 5: // '\005'
                m = 5784;
                break;

            default:
                m = 21455;
                break;
            }
            c[i] ^= 54586 ^ m;
        }

        labels = new String[2];
        int j = 0;
        int k = 0;
        do
        {
            if(j >= c.length)
                break;
            char a = c[j];
            CooldownBar.labels[k] = new String(c, j + 1, a).intern();
            j += a + 1;
            k++;
        } while(true);
        int mask = 0x27f80887;
        byte pad[] = new byte[10];
        pad[1] = 1;
        pad[2] = 2;
        pad[3] = 3;
        pad[4] = 4;
        pad[6] = 1;
        pad[7] = 2;
        pad[8] = 3;
        pad[9] = 4;
    }

    public boolean dirty;
    private byte slot;
    private int level;
    /**
     * Starts at -1, the hidden state, because 0xffffffca ^ 0x35 sets every bit, so nothing is
     * drawn until setSlot or setLevel runs.
     */
    public int visibleState = 0xffffffca ^ 0x35;
    private static final String labels[];
    private static Image barImage = null;

}
