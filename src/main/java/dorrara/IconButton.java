/*
 * A menu entry that draws an icon sprite with a second label beside it; paint draws label2, not
 * the label handed to MenuItem.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class IconButton extends MenuItem {
    private final int iconId;
    private final String label2;

    public IconButton(Board board, String label, Action action, int iconId, String label2) {
        super(label, action);
        this.iconId = iconId;
        this.label2 = label2;
    }

    @Override
    public final void paint(Graphics g, int x, int y) {
        SpriteManager.drawSprite(g, (short) iconId, x, y);
        // The text goes 8 pixels right of and 1 pixel below the icon position, in font 3.
        BitmapFont.fontArrayI[3].drawString(
                g,
                label2,
                x + 8,
                y + 1,
                1);
    }

    private static int mapIndex(int obf) {
        switch (obf) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            default:
                return 0;
        }
    }
}
