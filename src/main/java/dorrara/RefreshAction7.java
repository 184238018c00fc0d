/*
 * Closes the menu dialog of the held board and then triggers a game refresh, in that order.
 */
package dorrara;

public final class RefreshAction7
implements Action {
    private Board session;

    public RefreshAction7(Board session) {
        this.session = session;
    }

    @Override
    public final void execute() {
        Board board;
        (board = this.session).menu.dialog.close();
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
