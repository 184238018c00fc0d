/*
 * Menu item that paints a wrapped Item, adding a highlight square behind it while the item's
 * showValue flag is set.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class OverlayWidget extends MenuItem
{
    private final Item overlay;

    public OverlayWidget(String label, Action action, Item component)
    {
        super(label, action);
        overlay = component;
    }

    @Override
    public final void paint(Graphics g, int x, int y)
    {
        if(overlay.showValue)
        {
            g.setColor(0x7596f0);
            // Fills a 16 by 16 square from (x-8, y-8), centred on the draw point, before the item
            // is drawn, so the item paints over it.
            g.fillRect(x - (752 ^ 760), y - (78 ^ 70), 240 ^ 224, 151 ^ 135);
        }
        overlay.draw(g, x, y);
    }

    private static int pickValue(int value)
    {
        switch(value)
        {
        case 1: // '\001'
            return 894 ^ 895;

        case 2: // '\002'
            return 183 ^ 181;

        case 3: // '\003'
            return 491 ^ 488;

        case 4: // '\004'
            return 689 ^ 693;

        case 5: // '\005'
            return 45 ^ 40;
        }
        return 7 & 56;
    }
}
