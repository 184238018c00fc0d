/*
 * An Action that loads a stored Vector into Game.menu through setItems; the Board argument is
 * ignored.
 */
package dorrara;

import java.util.Vector;

public final class VectorTask implements Action {
    private final Vector items;
/**
 * Keeps the caller's Vector by reference, so later changes to it are passed to the menu on the
 * next execute.
 */
public VectorTask(Board game, Vector items) {
        this.items = items;
    }public final void execute() {
        Game.menu.setItems(this.items, 0);
    }

    private static int indexOrZero(int index) {
        switch (index) {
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
