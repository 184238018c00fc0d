/*
 * Action that calls refresh on the Camera it was given each time it executes.
 */
package dorrara;

public final class RefreshAction6 implements Action {
    private Camera screen;

    public RefreshAction6(Camera screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.refresh();
    }

    /**
     * Returns t for 1 to 5 and 0 for any other value, so 2 gives 2 and 9 gives 0.
     */
    private static int levelOrZero(int t) {
        switch (t) {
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
        }
        return 0;
    }
}
