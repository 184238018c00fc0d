/*
 * An Action that, when executed, asks the board to show the tile found under its key at the pixel
 * position of a cell index.
 */
package dorrara;

public final class CellAction2 implements Action {
    private Board board;
    private final int key;
    private final int index;

    public CellAction2(Board board, int key, int index) {
        this.board = board;
        this.key = key;
        this.index = index;
    }

    /**
     * The column is index modulo board.columns and the row is the quotient, each times 18. With 10
     * columns, index 23 gives x 54 and y 36. Zero columns throws ArithmeticException.
     */
    public final void execute() {
        // Converts the cell index to a column/row position on an 18-pixel grid.
        Board.showMessage(board, Board.lookupTile(board, key), index % board.columns * (0x12 ^ 0), index / board.columns * (343 - 325));
    }

    private static int mapIndex(int code) {
        switch (code) {
            case 1:
                return 127 - 9 ^ 0x77;
            case 2:
                return 0xe ^ 0xc;
            case 3:
                return 0x194 ^ 0x197;
            case 4:
                return 22 - 18;
            case 5:
                return 806 - 385 ^ 0x1a0;
            default:
                return 459 - 459;
        }
    }
}
