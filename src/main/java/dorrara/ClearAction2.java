/*
 * Builds an action that closes whatever Game currently shows as its popup by clearing Game.popup;
 * the router argument is not kept.
 */
package dorrara;

public final class ClearAction2 implements Action {
    public ClearAction2(ActionRouter router) {
    }

    @Override
    public final void execute() {
        Game.popup = null;
    }

    private static int caseValue(int value) {
        switch (value) {
            case 1: return 1;
            case 2: return 2;
            case 3: return 3;
            case 4: return 4;
            case 5: return 5;
            default: return 0;
        }
    }
}
