/*
 * Resets the owner of the stored ServerConnectAction and then calls Game.refresh().
 */
package dorrara;

public final class ReturnToMenuAction implements Action {
    private ServerConnectAction connect;

    public ReturnToMenuAction(ServerConnectAction action) {
        this.connect = action;
    }

    public final void execute() {
        ServerConnectAction conn;
        (conn = this.connect).owner.reset();
        Game.refresh();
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
