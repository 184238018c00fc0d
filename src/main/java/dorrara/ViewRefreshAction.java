/*
 * Resets the owner of the held connect action and then refreshes the game, in that order.
 */
package dorrara;

public final class ViewRefreshAction
implements Action {
    private ServerConnectAction state;

    public ViewRefreshAction(ServerConnectAction state) {
        this.state = state;
    }

    public final void execute() {
        ServerConnectAction action;
        (action = this.state).owner.reset();
        Game.refresh();
    }

    private static int indexOrZero(int value) {
        switch (value) {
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
            default: {
                return 0;
            }
        }
    }
}
