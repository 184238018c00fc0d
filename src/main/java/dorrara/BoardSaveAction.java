/*
 * Action that saves the Board passed to its constructor by handing it to the static Board.save.
 * Every execute saves that same board, which is private and is not reassigned here.
 */
package dorrara;

public final class BoardSaveAction implements Action {

    private Board target;

    public BoardSaveAction(Board target) {
        this.target = target;
    }

    public final void execute() {
        Board.save(this.target);
    }

    private static int codeToRank(int i) {
        switch (i) {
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
        }
        return 0;
    }
}
