/*
 * Sends the index fixed at construction, followed by -1, through sendByteThenShort, and then
 * dismisses the popup.
 */
package dorrara;

public final class TimedAction implements Action {
    private final int index;
    private Camera owner;

    public TimedAction(Camera owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    public final void execute() {
        ServerSender.getInstance().sendByteThenShort(index, -1);
        Game.popup = null;
    }

    /**
     * The case expressions reduce to 1, 2, 3, 4 and 5, so codes 1 to 5 return themselves and any
     * other code returns 0.
     */
    private static int codeToDelay(int code) {
        switch (code) {
            case 1:
                return 2 >> 1;
            case 2:
                return 1 << 1;
            case 3:
                return 3;
            case 4:
                return 2 << 1;
            case 5:
                return 5;
            default:
                return 0;
        }
    }
}
