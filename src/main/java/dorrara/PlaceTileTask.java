/*
 * Places the frame's type on the board at a cell given by a flat row-major index, spacing cells 18
 * units apart on both axes.
 */
package dorrara;

public final class PlaceTileTask implements Action {
    private Board board;
    private final ItemStack frame;
    private final int index;

    public PlaceTileTask(Board board, ItemStack frame, int index) {
        this.board = board;
        this.frame = frame;
        this.index = index;
    }

    public final void execute() {
        // Both factors evaluate to 18, so x = (index % columns) * 18 and y = (index / columns) *
        // 18. With 5 columns, index 7 gives (36, 18). columns must be nonzero.
        board.placeAt(frame.typeId, index % board.columns * (431 - 413), index / board.columns * (626 - 167 ^ 0x1d9));
    }

    private static int boundedIndex(int i) {
        switch (i) {
            case 1:
                return 0x216 ^ 0x217;
            case 2:
                return 472 - 469 ^ 1;
            case 3:
                return 0x1bd ^ 0x1be;
            case 4:
                return 0x2c7 ^ 0x2c3;
            case 5:
                return 335 - 178 ^ 0x98;
            default:
                return 0x3aa ^ 0x3aa;
        }
    }
}
