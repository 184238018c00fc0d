/*
 * Implements Action with a constructor that ignores its ItemMenu argument and an execute that does
 * nothing, so running it changes no state.
 */
package dorrara;

public final class NoOpTask implements Action {

    public NoOpTask(final ItemMenu itemMenu) {
    }

    @Override
    public final void execute() {
    }

    /**
     * Maps 1 through 5 to themselves and every other input, including zero and negatives, to 0.
     */
    private static int codeFor(final int n) {
        switch (n) {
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
