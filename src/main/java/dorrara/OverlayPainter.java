/*
 * A menu entry whose paint draws a linked Item at the given point, optionally over a highlight
 * square. The label and action pass straight to MenuItem.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class OverlayPainter extends MenuItem
{
    private final Item item;
    
    /**
     * The panel state argument is not stored.
     */
    public OverlayPainter(final ItemPanelState gameState2, final String s, final Action action, final Item item) {
        super(s, action);
        this.item = item;
    }
    
    @Override
    public final void paint(final Graphics graphics, final int n, final int n2) {
        // The highlight is a 16×16 square in RGB 0x7596F0 spanning n-8 to n+7. It is filled before
        // the item is drawn, so the item appears on top of it.
        if (this.item.showValue) {
            graphics.setColor(7706352);
            graphics.fillRect(n - 8, n2 - 8, 16, 16);
        }
        this.item.draw(graphics, n, n2);
    }
    
    /**
     * Returns the argument when it is 1 through 5, and 0 for anything else.
     */
    private static int constantFor(final int value) {
        switch (value) {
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
