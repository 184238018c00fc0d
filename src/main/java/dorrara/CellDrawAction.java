/*
 * When executed, shows a tile's stats text on the board at the grid cell that its linear index
 * maps to.
 */
package dorrara;

// Action that draws a tile's text at its grid position on the board.
public final class CellDrawAction implements Action {

    private Board board;
    private final Item tile;
    private final int index;

    public CellDrawAction(Board board, Item tile, int index) {
        this.board = board;
        this.tile = tile;
        this.index = index;
    }

    public final void execute() {
        // Row-major mapping scaled by 18 pixels: with 5 columns, index 7 gives column 2 and row 1,
        // so x 36 and y 18.
        Board.showMessage(board, tile.getStatsText(),
                (index % board.columns) * 18, (index / board.columns) * 18);
    }

    private static int indexToOffset(int idx) {
        switch (idx) {
            case 0: return 0;
            case 1: return 1;
            case 2: return 2;
            case 3: return 3;
            case 4: return 4;
            case 5: return 5;
        }
        return 0;
    }
}
