/*
 * Action bound to one PagedListScreen whose execute calls that screen's showSelectedItem.
 */
package dorrara;

public final class ScreenRefresher implements Action {

    /**
     * Assigned once in the constructor, so every execute acts on this same screen.
     */
    private PagedListScreen owner;

    public ScreenRefresher(final PagedListScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        this.owner.showSelectedItem();
    }

    private static int pickValueF(int key) {
        switch (key) {
            case 1:
                return 106 - 104 >> 1;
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
