/*
 * When executed, sends the object id of the camera's current focus to the server with a zero byte
 * and false.
 */
package dorrara;

// Invites the focused player to a party (out -11 sub 0).
public final class DisplayUpdateAction implements Action {

    public DisplayUpdateAction(Camera game) {
        this.game = game;
    }

    public final void execute() {
        // Focus is read at execute time, not at construction.
        ServerSender.getInstance().sendShortBool(this.game.focus.objectId, (byte) 0, false);
    }

    private Camera game;

    private static int indexToPriority(int idx) {
        switch (idx) {
            case 0: return 0;
            case 1: return 1;
            case 2: return 2;
            case 3: return 3;
            case 4: return 4;
            case 5: return 5;
        }
        return 0;
    }
}
