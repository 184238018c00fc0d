/*
 * Menu entry that paints an item icon with a number beside it, for the ItemData slot it was built
 * with, looking the item up by the slot's goldValue key.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class CountLabel extends MenuItem
{
    private final ItemData slot;

    public CountLabel(final Board board, final String s, final Action action, final ItemData slot) {
        super(s, action);
        this.slot = slot;
    }

    @Override
    public final void paint(final Graphics graphics, final int n, final int n2) {
        // The sprite id is the looked-up item's weight offset by 5500, drawn at the given origin.
        SpriteManager.drawSprite(graphics, (short)(GameResources.findItemByKey(this.slot.goldValue).weight + 5500), n, n2);
        // Keys above 1 show the item's damage as the number, and keys of 1 or below show 1 without
        // a second lookup. The text sits 8 pixels right of and 1 pixel below the icon origin.
        BitmapFont.fontArrayI[3].drawString(graphics, new StringBuffer(String.valueOf((this.slot.goldValue > 1) ? ((int)GameResources.findItemByKey(this.slot.goldValue).damage) : 1)).toString(), n + 8, n2 + 1, 1);
    }

    /**
     * Returns n for 1 through 5 and 0 otherwise.
     */
    private static int valueFor(int n) {
        switch (n) {
            case 1: {
                return 1;
            }
            case 2: {
                return 2;
            }
            case 3: {
                n = 3;
                return n;
            }
            case 5: {
                n = 5;
                return n;
            }
            case 4: {
                n = 4;
                return n;
            }
            default: {
                n = 0;
                return n;
            }
        }
    }
}
