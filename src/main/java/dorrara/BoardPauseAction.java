/*
 * Action that pauses the Board passed to its constructor each time execute runs, by calling that
 * board's pause method. The target is private and is not reassigned after construction.
 */
package dorrara;

public final class BoardPauseAction implements Action {

    private Board target;

    public BoardPauseAction(Board target) {
        this.target = target;
    }

    public final void execute() {
        this.target.pause();
    }

    private static int codeToTier(int i) {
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
