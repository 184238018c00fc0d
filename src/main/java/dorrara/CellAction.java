/*
 * Runs as a deferred action that places a stored item on a board. The cell index is turned into
 * pixel coordinates on an 18-pixel grid.
 */
package dorrara;

public final class CellAction implements Action {

    private Board owner;
    private final Item item;
    private final int index;

    public CellAction(Board owner, Item item, int index) {
        this.owner = owner;
        this.item = item;
        this.index = index;
    }

    public final void execute() {
        // The index is split row-major by owner.columns. With 5 columns, index 12 gives column 12
        // % 5 = 2 and row 12 / 5 = 2, so x = 36 and y = 36. The columns value must be non-zero or
        // the division throws ArithmeticException.
        Board.placeItem(
                owner,
                item,
                Board.owner,
                (index % owner.columns) * 18, // x
                (index / owner.columns) * 18 // y
        );
    }

    private static int selectorValue(int selector) {
        switch (selector) {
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
