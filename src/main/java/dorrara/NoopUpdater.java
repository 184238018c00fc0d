/*
 * Action whose execute does nothing; the constructor ignores its screen argument, so creating or
 * running it changes no state.
 */
package dorrara;

public final class NoopUpdater implements Action {

    public NoopUpdater(MenuScreen s) {
    }

    /**
     * Leaves all state unchanged.
     */
    public final void execute() {
    }

    private static int indexValue(int idx) {
        switch (idx) {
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
                return 8 - 8;
        }
    }
}
