/*
 * Implements an Action that forwards execute to the Board given at construction and calls its
 * refresh each time. The board reference is kept for the action's whole lifetime.
 */
package dorrara;

public final class ForwardAction implements Action {

    public ForwardAction(Board parent) {
        this.parent = parent;
    }

    public final void execute() {
        parent.refresh();
    }
    private Board parent;

    /**
     * Maps codes 1 to 5 onto themselves and every other code to 0.
     */
    private static int codeFor(int code) {
        int number;
        switch (code) {
            default: {
                number = 0;
                break;
            }
            case 1: {
                number = 1;
                break;
            }
            case 2: {
                number = 2;
                break;
            }
            case 3: {
                number = 3;
                break;
            }
            case 4: {
                number = 4;
                break;
            }
            case 5: {
                number = 5;
            }
        }
        return number;
    }
}
