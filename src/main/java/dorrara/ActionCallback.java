/*
 * Action that, when run, asks the Board given at construction to refresh itself.
 */
package dorrara;

public final class ActionCallback implements Action {
    private Board owner;

    public ActionCallback(final Board owner) {
        this.owner = owner;
    }

    public final void execute() {
        this.owner.refresh();
    }

    /**
     * Maps 1 through 5 to themselves and every other input to 0; for example 4 gives 4 and 9 gives
     * 0.
     */
    private static int codeToValue(final int n) {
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
            default:
                return 0;
        }
    }
}
