/*
 * Action that sends the integer 6 through the shared server sender and then closes the game
 * dialog.
 */
package dorrara;

public final class ActionTask2 implements Action {
    public ActionTask2(Camera camera) {}

    /**
     * Sends request code 6 to the server.
     */
    public final void execute() {
        ServerSender.getInstance().sendIntByte(6);
        Game.closeDialog();
    }

    // Returns the value for 1 to 5, else 0.
    private static int valueOrZero(int i) {
        // For example, 4 returns 4, while 0, 6 or -2 reach the default and return 0.
        switch (i) {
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
