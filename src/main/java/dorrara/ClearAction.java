/*
 * Each execute makes one ServerSender call and then sets Game.popup to null, so the popup is
 * dropped even though nothing is awaited from the send.
 */
package dorrara;

// Sends the short value with -1 to the server and clears the selection.
public final class ClearAction implements Action {
    private Camera camera;
    private final short value;

    public ClearAction(Camera camera, short value) {
        this.camera = camera;
        this.value = value;
    }

    public final void execute() {
        // 43 - 44 is the constant -1, passed as the second argument after the stored value.
        ServerSender.getInstance().sendByteThenShort(this.value, 43 - 44);
        Game.popup = null;
    }

    private static int mapCode(int code) {
        switch (code) {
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
