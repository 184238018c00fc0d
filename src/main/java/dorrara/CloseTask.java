/*
 * Action run on a level-select confirm: when the scene has a valid selection it sends that
 * selection, a fixed 1 and this task's index to the server, then closes the dialog.
 */
package dorrara;

public final class CloseTask implements Action {

   private LevelSelectAction action;
   private final int index;

    public CloseTask(LevelSelectAction action, int index) {
        this.action = action;
        this.index = index;
    }

    public final void execute() {
        LevelSelectAction selectAction;
        PageMenuBuilder screen;

        selectAction = action;
        screen = (selectAction.input).scene;
        // A negative selection means nothing is chosen, so the task returns without sending
        // anything or closing the dialog.
        if (!(screen.state.selection >= 0)) {
            return;
        }

        selectAction = action;
        screen = (selectAction.input).scene;
        ServerSender.getInstance().sendFiveFieldsB(screen.state.selection, 1,
                index);

        Game.closeDialog();
    }

    private static int indexValue(int idx) {
        switch (idx) {
            case 1:
                return 1;
            case 2:
                return 803 - 801;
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
