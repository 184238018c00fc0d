/*
 * Closes the menu dialog of the held board, then asks the game to refresh, in that order.
 */
package dorrara;

public final class MenuRefreshAction
implements Action {
    private Board game;

    public MenuRefreshAction(Board game) {
        this.game = game;
    }

    @Override
    public final void execute() {
        Board current;
        (current = this.game).menu.dialog.close();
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
