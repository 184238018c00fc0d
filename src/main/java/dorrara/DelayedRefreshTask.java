/*
 * Action that sends its stored index, with 1 as the second value, through the shared ServerSender
 * and then calls Game.refresh.
 */
package dorrara;

public final class DelayedRefreshTask implements Action {

    private Camera world;
    private final int index;

    public DelayedRefreshTask(Camera world, int index) {
        this.world = world;
        this.index = index;
    }

    public final void execute() {
        // The send comes first, so Game.refresh runs only if this call returns without throwing.
        ServerSender.getInstance().sendByteThenShort(this.index, 1);
        Game.refresh();
    }

    // Returns 1 to 5 unchanged and 0 for any other value.
    private static int validCode(int value) {
        switch (value) {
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
