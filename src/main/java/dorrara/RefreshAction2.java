/*
 * Executing it calls refresh on the board passed to the constructor. That board reference is its
 * only state, so each execute refreshes the same board.
 */
package dorrara;

// Action that refreshes the board.
public final class RefreshAction2 implements Action {

    private Board board;

    public RefreshAction2(Board board) {
        this.board = board;
    }

    public final void execute() {
        board.refresh();
    }

    private static int indexToCode(int idx) {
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
