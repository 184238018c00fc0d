/*
 * Passes the item at the menu's current selection in its current tab's list to the menu's item
 * handler with code 0.
 */
package dorrara;

import java.util.Vector;

public final class TabItemSelectAction implements Action {
    private MenuScreen menu;

    public TabItemSelectAction(MenuScreen menu) {
        this.menu = menu;
    }

    public final void execute() {
        // Negative means nothing is chosen, so it returns before any lookup.
        if (this.menu.selection < 0) {
            return;
        }
        // tabItems holds one Vector of items per tab; an index past its end makes elementAt throw.
        Item item = (Item)((Vector)MenuScreen.tabItems.elementAt(MenuScreen.getTabIndex(this.menu))).elementAt(this.menu.selection);
        this.menu.onItemSelected(0, item);
    }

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
