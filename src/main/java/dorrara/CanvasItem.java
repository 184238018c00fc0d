/*
 * Menu entry that keeps a label and action like any MenuItem and, when painted, draws the supplied
 * Item at the given position.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class CanvasItem extends MenuItem {

    private final Item paintable;

    public CanvasItem(Board board, String label, Action action, Item paintable2) {
        super(label, action);
        this.paintable = paintable2;
    }

    public final void paint(Graphics graphics, int x, int y) {
        this.paintable.draw(graphics, x, y);
    }
}
