/*
 * Runs as an action that shows a message on the board for the tile found by looking up a stored
 * value, placed at a pixel offset worked out from a step count.
 */
package dorrara;

public final class CellMoveAction implements Action {

    private Board board;

    private final int targetTileValue;
    private final int steps;

    public CellMoveAction(Board board, int targetTileValue, int steps) {
        this.board = board;
        this.targetTileValue = targetTileValue;
        this.steps = steps;
    }

    public final void execute() {
        // The step count is a row-major index over board.columns cells, each 18 pixels square;
        // with 8 columns and 19 steps, x is 3*18=54 and y is 2*18=36.
        Board.showMessage(board, Board.lookupTile(board, targetTileValue),
                steps % board.columns * 18, steps / board.columns * 18);
    }

    private static int mapDelta(int n) {
        switch (n) {
            case 1:  return 1;
            case 2:  return 2;
            case 3:  return 3;
            case 4:  return 4;
            case 5:  return 5;
            default: return 0;
        }
    }
}
