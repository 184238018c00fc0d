/*
 * Wraps one deferred request carrying a tile coordinate pair and a short code, to be run later
 * through the Action interface; execute hands the three values to the shared ServerSender and then
 * refreshes the game.
 */
package dorrara;

public final class ActionTask implements Action {

    private Camera owner;
    private final int x;
    private final int y;
    private final short code;

    public ActionTask(Camera owner, int x, int y, short code) {
        this.owner = owner;
        this.x = x;
        this.y = y;
        this.code = code;
    }

    @Override
    public final void execute() {
        // sends the stored tile and code (packet 94, sub-command 1)
        ServerSender.getInstance().sendShortTriple(x, y, (int) code);
        // The refresh comes after the send, so the screen is redrawn once the request has been
        // handed to the sender.
        Game.refresh();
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
