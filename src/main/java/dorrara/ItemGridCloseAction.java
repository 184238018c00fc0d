/*
 * Closes an item grid: execute resets the game world, puts the grid cursor back at 0 and empties
 * the grid's item list. The grid reference is set once in the constructor and used only here.
 */
package dorrara;

public final class ItemGridCloseAction implements Action {

    public ItemGridCloseAction(ItemGrid grid) {
        holder = grid;
    }

    public final void execute() {
        Game.world.reset();
        holder.cursor = (byte) 0;
        holder.items.removeAllElements();
    }
    private ItemGrid holder;

    /**
     * Returns 1 through 5 unchanged and 0 otherwise; case 5 is last, so leaving the switch without
     * a break still returns 5.
     */
    private static int codeFor(int code) {
        int number;
        switch (code) {
            default: {
                number = 0;
                break;
            }
            case 1: {
                number = 1;
                break;
            }
            case 2: {
                number = 2;
                break;
            }
            case 3: {
                number = 3;
                break;
            }
            case 4: {
                number = 4;
                break;
            }
            case 5: {
                number = 5;
            }
        }
        return number;
    }
}
