/*
 * Adapts a Board to the Action interface: running the action hands the board given at construction
 * to the static Board.commit.
 */
package dorrara;

public final class ActionWrapper implements Action {

    private Board owner;

    public ActionWrapper(Board owner) {
        this.owner = owner;
    }

    /**
     * Holds no state besides the board, so every execute commits that same board again.
     */
    public final void execute() {
        Board.commit(this.owner);
    }

    private static int pickValue(int key) {
        switch (key) {
            case 1:
                return 507 - 506;
            case 2:
                return 521 - 519;
            case 3:
                return 3;
            case 4:
                return 848 ^ 852;
            case 5:
                return 346 - 341;
            default:
                return 871 ^ 871;
        }
    }
}
