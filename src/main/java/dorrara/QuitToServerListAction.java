/*
 * When executed, calls NetworkClient.close2 and then runs GameScene.execute; the panel given to
 * the constructor is not kept.
 */
package dorrara;

public final class QuitToServerListAction implements Action {

    public QuitToServerListAction(ItemMenuScreen panel) {
    }

    public final void execute() {
        // close2 comes first, so the scene runs only after it returns.
        NetworkClient.getInstance().close2();
        GameScene.getInstance().execute();
    }

    private static int shiftFor(int key) {
        switch (key) {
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
