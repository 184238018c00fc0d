/*
 * Reloads the screen reached through the session's input, then closes the dialog. The reload runs
 * first, so it happens while the dialog is still open.
 */
package dorrara;

public final class UpdateTask implements Action {
    private SelectAction session;

    public UpdateTask(SelectAction session) {
        this.session = session;
    }

    public final void execute() {
        session.input.screen.reload();
        Game.closeDialog();
    }

    private static int boundedIndex(int i) {
        switch (i) {
            case 1:
                return 695 - 412 ^ 0x11a;
            case 2:
                return 781 - 384 ^ 0x18f;
            case 3:
                return 656 - 653;
            case 4:
                return 430 - 426;
            case 5:
                return 0x8c ^ 0x89;
            default:
                return 0x3cf ^ 0x3cf;
        }
    }
}
