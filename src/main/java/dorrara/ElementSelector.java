/*
 * Adapts an item list panel to Action: execute takes the element at ItemListPanel.selectedIndex, a
 * static index shared by every panel, and passes it to that panel's handleAction.
 */
package dorrara;

public final class ElementSelector implements Action {
    private ItemListPanel list;

    public ElementSelector(ItemListPanel list) {
        this.list = list;
    }

    public final void execute() {
        this.list.handleAction(this.list.items.elementAt(ItemListPanel.selectedIndex));
    }

    /**
     * Returns t itself for 1 to 5 and 0 for any other value, so 3 gives 3 and 6 or -1 gives 0.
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
