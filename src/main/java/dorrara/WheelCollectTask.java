/*
 * Resets the wheel first, then runs the shared MenuBoardScreen action, and clears the wheel's
 * finished flag last, so it ends false whatever the two calls before left in it.
 */
package dorrara;

public final class WheelCollectTask implements Action {

    private WheelScreen target;

    public WheelCollectTask(WheelScreen target) {
        this.target = target;
    }

    @Override
    public final void execute() {
        target.reset();
        MenuBoardScreen.getInstance().execute();
        target.finished = false;
    }

    private static int indexFor(int index) {
        switch (index) {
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
