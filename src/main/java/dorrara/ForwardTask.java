/*
 * An Action that forwards execute to the GameScene singleton; the constructor ignores its
 * MainMenuAction argument.
 */
package dorrara;

public final class ForwardTask implements Action {
    public ForwardTask(MainMenuAction mainMenuAction) {
    }

    public final void execute() {
        GameScene.getInstance().execute();
    }

    /**
     * Maps 1 through 5 to themselves and every other int, including 0 and negatives, to 0.
     */
    private static int indexOrZero(int index) {
        switch (index) {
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
            default:
                return 0;
        }
    }
}
