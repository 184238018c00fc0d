/*
 * Implements an Action whose execute clears the game's shared popup by setting Game.popup to null.
 * The constructor's selector argument is not stored.
 */
package dorrara;

public final class ClearTargetAction implements Action {

    public ClearTargetAction(ConfirmAction selector) {
    }

    public final void execute() {
        Game.popup = null;
    }

    /**
     * Returns n unchanged for 1 through 5 and 0 for any other value, including negatives. Case 5
     * needs no break because it is the last label.
     */
    private static int codeFor(int n) {
        int number;
        switch (n) {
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
