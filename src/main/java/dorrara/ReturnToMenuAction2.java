/*
 * An Action that reports a chosen Item to the server and then refreshes the game. It passes the
 * item's extraValue to the ServerSender singleton. The LoadScreenAction given to the constructor
 * is not kept.
 */
package dorrara;

public final class ReturnToMenuAction2 implements Action {
    private final Item menuItem;

    public ReturnToMenuAction2(final LoadScreenAction loadScreenAction, final Item menuItem) {
        // Only the item is stored. The loadScreenAction argument goes unused after construction.
        this.menuItem = menuItem;
    }

    @Override
    public final void execute() {
        // The send comes before Game.refresh(), so the server call has been made by the time the
        // refresh runs.
        ServerSender.getInstance().sendShortAfterCode(this.menuItem.extraValue);
        Game.refresh();
    }

    private static int mapIndexToPriority(final int n) {
        switch (n) {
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
