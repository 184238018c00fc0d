/*
 * An Action that resets the grid limit from the hero's current value, clears the hero's flag and
 * closes any popup.
 */
package dorrara;

public final class ResetGameTask implements Action {

    public ResetGameTask(ConnectAction2 connectAction) {
    }

    public final void execute() {
        // The cast narrows currentValue to int before it reaches setLimit.
        Game.world.grid.setLimit((int) Game.world.hero.currentValue);
        Game.world.hero.flagged = false;
        Game.popup = null;
    }

    private static int indexOrZero(int index) {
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
