/*
 * Action that sends a fixed index, mode byte and value through the shared ServerSender each time
 * it is executed.
 */
package dorrara;

public final class ParamActionTask implements Action {

    private Camera world;
    private final int index;
    private final byte mode;
    private final int value;

    /**
     * All three payload values are fixed here, so running the task more than once sends the same
     * message again.
     */
    public ParamActionTask(Camera world, int index, byte mode, int value) {
        this.world = world;
        this.index = index;
        this.mode = mode;
        this.value = value;
    }

    public final void execute() {
        ServerSender.getInstance().sendIntByteInt(this.index, this.mode, this.value);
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
