/*
 * Clears any popup, runs the GameScene singleton's execute step and then calls close2 on the
 * network client; the camera passed to the constructor is ignored.
 */
package dorrara;

public final class ResumeAction2 implements Action {

    public ResumeAction2(Camera owner) {
    }

    public final void execute() {
        Game.popup = null;
        GameScene.getInstance().execute();
        NetworkClient.getInstance().close2();
    }

    /**
     * Returns codes 1 to 5 unchanged and 0 for any other code.
     */
    private static int codeToLevel(int code) {
        switch (code) {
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
