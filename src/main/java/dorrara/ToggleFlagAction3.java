/*
 * Action that flips the static SidePanelScreen.showBadge flag each time it runs; the screen passed
 * to the constructor is ignored.
 */
package dorrara;

public final class ToggleFlagAction3 implements Action {
    public ToggleFlagAction3(SidePanelScreen menuScreen) {
    }

    @Override
    public final void execute() {
        // Because the flag is static, the toggle affects every side panel, and two runs in a row
        // restore the original value.
        SidePanelScreen.showBadge = !SidePanelScreen.showBadge;
    }

    private static int pickValue(int a) {
        switch (a) {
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
