/*
 * Runs the selected entry of a ScrollMenu. Executing it turns the menu off, then looks up the
 * MenuItem at the menu's selected index and runs that item's own action.
 */
package dorrara;

public final class ActivateItemAction implements Action {
    private ScrollMenu menu;

    public ActivateItemAction(final ScrollMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void execute() {
        // The menu is turned off before the selection is checked, so it ends up off even when
        // nothing is selected.
        this.menu.enabled = false;
        // A selected index of -1 means no selection, and nothing runs. Vector.elementAt(-1) would
        // throw ArrayIndexOutOfBoundsException.
        if (this.menu.selected != -1) {
            ((MenuItem) this.menu.items.elementAt(this.menu.selected)).action.execute();
        }
    }

    private static int mapIndexToSlot(final int n) {
        switch (n) {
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
