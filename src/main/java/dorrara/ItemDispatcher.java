/*
 * Action that passes a menu state's currently selected item back to that state: it takes the item
 * list of the current tab from MenuScreen.tabItems and passes the selected Item, with 1, to
 * onItemSelected.
 */
package dorrara;

import java.util.Vector;

public final class ItemDispatcher implements Action {
    private ShowInfoTask owner;

    public ItemDispatcher(ShowInfoTask owner) {
        this.owner = owner;
    }

    public final void execute() {
        // A negative selection means nothing is chosen, so execute returns without doing anything.
        if (this.owner.target.state.selection < 0) {
            return;
        }
        this.owner.target.state.onItemSelected(1, (Item)((Vector)MenuScreen.tabItems.elementAt(MenuScreen.getTabIndex(this.owner.target.state))).elementAt(this.owner.target.state.selection));
    }

    /**
     * Returns t for 1 to 5 and 0 for any other value.
     */
    private static int levelOrZero(int t) {
        switch (t) {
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
        }
        return 0;
    }
}
