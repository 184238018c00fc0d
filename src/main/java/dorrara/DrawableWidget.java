/*
 * Menu entry that passes its label and action to MenuItem and leaves all painting to the
 * RenderItem given at construction.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class DrawableWidget extends MenuItem {

    private final RenderItem renderer;

    /**
     * The board argument is not stored; only the label, action and renderer are kept.
     */
    public DrawableWidget(Board board, String label, Action action, RenderItem renderer) {
        super(label, action);
        this.renderer = renderer;
    }

    public final void paint(Graphics g, int x, int y) {
        // Draws at exactly the given position with no offset of its own.
        this.renderer.draw(g, x, y);
    }

    // Returns 1 to 5 unchanged and 0 for any other value.
    private static int validCode(int value) {
        switch (value) {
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
