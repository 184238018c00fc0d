/*
 * Hands the owner's screen selection, looked up in the tab's Vector, to onItemSelected with code
 * 2.
 */
package dorrara;

import java.util.Vector;

// Buys the selected item of the market's sixth tab outright.
public final class ListItemAction implements Action {
    private final MainMenuCommand owner;

    public ListItemAction(MainMenuCommand owner) {
        this.owner = owner;
    }

    public final void execute() {
        // A negative selection means nothing is chosen, so no call is made.
        if (this.owner.screen.selection < 0) {
            return;
        }
        this.owner.screen.onItemSelected(2, (Item) ((Vector) MenuScreen.tabItems
                .elementAt(MenuScreen.getTabIndex(this.owner.screen))).elementAt(this.owner.screen.selection));
    }
}
