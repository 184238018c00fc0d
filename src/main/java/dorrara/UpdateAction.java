/*
 * Action that forwards each execute call to Board.recalculate with the board given to its
 * constructor.
 */
package dorrara;

public final class UpdateAction implements Action {

    private Board owner;

    public UpdateAction(Board owner) {
        this.owner = owner;
    }

    public final void execute() {
        Board.recalculate(this.owner);
    }

    /**
     * Returns its argument for 1 through 5 and 0 for any other value.
     */
    private static int codeToWeight(int i) {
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
