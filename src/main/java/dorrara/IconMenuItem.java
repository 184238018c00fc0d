/*
 * A MenuItem that passes its label and action to the MenuItem constructor and also keeps an item's
 * data, which it paints by handing that data's weight field and the n, n2 arguments to
 * GameResources.drawSpriteSimple; the ItemPanelState argument is ignored.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class IconMenuItem
extends MenuItem {
    /**
     * Read on every paint, so a null itemData passed to the constructor fails with a
     * NullPointerException only when the item is first painted.
     */
    private final ItemData icon;

    public IconMenuItem(ItemPanelState gameState2, String string, Action action, ItemData itemData) {
        super(string, action);
        this.icon = itemData;
    }

    @Override
    public final void paint(Graphics graphics, int n, int n2) {
        GameResources.drawSpriteSimple(graphics, this.icon.weight, n, n2);
    }

    /**
     * Gives back n for inputs 1 to 5 (e.g. 756 - 487 is 269, 269 ^ 268 is 1) and 0 otherwise.
     */
    private static int mapCode(int n) {
        switch (n) {
            case 1: {
                return 756 - 487 ^ 0x10c;
            }
            case 2: {
                return 654 - 652;
            }
            case 3: {
                return 0x15c ^ 0x15f;
            }
            case 4: {
                return 0x2d3 ^ 0x2d7;
            }
            case 5: {
                return 727 - 225 ^ 0x1f3;
            }
        }
        return 819 - 819;
    }
}
