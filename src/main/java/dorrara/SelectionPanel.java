/*
 * Only stores the Camera passed at construction in a final public field and has no behaviour of
 * its own.
 */
package dorrara;

// A panel over the world whose entries act on a sprite (SpriteCommandAction: command 3 with its id).
public final class SelectionPanel {
    public final Camera screen;

    public SelectionPanel(Camera screen) {
        this.screen = screen;
    }
}
