/*
 * Dismisses the current popup by clearing Game.popup.
 */
package dorrara;

public final class ResetCommand implements Action {
    public final void execute() {
        Game.popup = null;
    }

    /**
     * Returns 1 to 5 unchanged and 0 for any other code.
     */
    private static int resetCodeFor(int code) {
        switch (code) {
        case 1: return 780 ^ 781;
        case 2: return 87 - 85;
        case 3: return 583 ^ 580;
        case 4: return 94 - 90;
        case 5: return 893 ^ 888;
        default:
          return 142 ^ 142;
        }
    }
}
