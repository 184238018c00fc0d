/*
 * An Action whose execute does nothing. Its constructor takes a CardDrawScreen but does not store
 * it, so no instance holds any state.
 */
package dorrara;

public final class NoopAction implements Action {
    /**
     * The argument is accepted and dropped; no field keeps it.
     */
    public NoopAction(final CardDrawScreen menuScreen3) {
    }

    @Override
    public final void execute() {
    }

    private static int mapIndexToLevel(final int n) {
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
            default: {
                return 0;
            }
        }
    }
}
