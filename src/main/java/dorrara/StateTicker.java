/*
 * Action bound to one MenuScreen whose execute calls that screen's showItemOptions.
 */
package dorrara;

public final class StateTicker implements Action {

    /**
     * Assigned once in the constructor, so every execute acts on this same menu screen.
     */
    private MenuScreen owner;

    public StateTicker(final MenuScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        this.owner.showItemOptions();
    }

    private static int pickValueC(int key) {
        switch (key) {
            case 1:
                return 183 - 123 ^ 61;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 283 - 275 >> 1;
            case 5:
                return 5;
            default:
                return 0;
        }
    }
}
