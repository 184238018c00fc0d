/*
 * Builds a list of at most one button from the flags of the selected PageSlot and hands it to
 * Game.menu.setItems with index 0.
 */
package dorrara;

import java.util.Vector;

// Sends the button that fits the kind of the selected entry.
public final class InventoryAction implements Action {
    private ItemMenu menu;

    public InventoryAction(ItemMenu menu) {
        this.menu = menu;
    }

    public final void execute() {
        Vector actions = new Vector();

        // With no items nothing happens and Game.menu keeps its current items.
        if (menu.items.size() > 0) {
            PageSlot page;
            if ((page = (PageSlot) menu.items.elementAt(ItemMenu.getSelected(menu))).flags == 0) {
                actions.addElement(menu.backButton);
            } else if (page.flags == 2 || page.flags == 3) {
                actions.addElement(menu.downButton);
            }

            // Flags other than 0, 2 or 3 still reach here, so the menu is set to an empty list.
            Game.menu.setItems(actions, 0);
        }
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
