/*
 * Refreshes the board it was built with on every run.
 */
package dorrara;

public final class UpdateCommand implements Action {
    private Board board;

    public UpdateCommand(Board board) {
        this.board = board;
    }

    public final void execute() {
        this.board.refresh();
    }

    /**
     * Returns 1 to 5 unchanged and 0 for any other code.
     */
    private static int updateCodeFor(int code) {
        switch (code) {
        case 1: return 445 ^ 444;
        case 2: return 933 ^ 935;
        case 3: return 789 - 786;
        case 4: return 0x7b ^ 0x7f;
        case 5: return 306 ^ 311;
        default:
          return 846 - 846;
        }
    }
}
