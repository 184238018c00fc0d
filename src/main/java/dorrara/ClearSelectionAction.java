/*
 * Each execute drops whatever Game.popup holds.
 */
package dorrara;

// Clears the current selection.
public final class ClearSelectionAction implements Action {
    public ClearSelectionAction(ErrorDialogAction action) {}

    public final void execute() {
        // Nothing else is reset; any state behind the popup stays as it was.
        Game.popup = null;
    }

    private static int mapCode(int code) {
        switch (code) {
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
