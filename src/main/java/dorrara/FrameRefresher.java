/*
 * Action bound to one ItemMenu whose execute calls that menu's scrollDown, so its effect depends
 * wholly on the menu's current state.
 */
package dorrara;

public final class FrameRefresher implements Action {

    /**
     * Set only in the constructor and read on each execute.
     */
    private ItemMenu owner;

    public FrameRefresher(final ItemMenu owner) {
        this.owner = owner;
    }

    public final void execute() {
        this.owner.scrollDown();
    }

    private static int pickValueD(int key) {
        switch (key) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 751 - 745 ^ 2;
            case 5:
                return 5;
            default:
                return 0;
        }
    }
}
