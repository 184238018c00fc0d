/*
 * Abstract screen layer that paints through its parent overlay, drops key presses unless a
 * subclass overrides handleKey, and sends refresh to the parent's update.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public abstract class BaseCanvasItem extends OverlayScreen {

    public void paint(Graphics g) {
        super.paint(g);
    }

    /**
     * The body is empty, so key codes are ignored unless a subclass overrides this.
     */
    public void handleKey(int keyCode) {
    }

    public void refresh() {
        super.update();
    }

    private static int shiftFor(int key) {
        switch (key) {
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
