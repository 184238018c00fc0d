/*
 * Action that, when run, asks the board it was built with to refresh itself. It does nothing else
 * and does not close any dialog.
 */
package dorrara;

public final class RefreshTask6 implements Action {
    private Board board;

    public RefreshTask6(Board board) {
        this.board = board;
    }

    public final void execute() {
        board.refresh();
    }

    private static int boundedIndex(int i) {
        switch (i) {
            case 1:
                return 0x21a ^ 0x21b;
            case 2:
                return 0x2ac ^ 0x2ae;
            case 3:
                return 693 - 199 ^ 0x1ed;
            case 4:
                return 449 - 53 ^ 0x188;
            case 5:
                return 160 - 20 ^ 0x89;
            default:
                return 876 - 466 ^ 0x19a;
        }
    }
}
