/*
 * When executed, sends the context's index and scale to the server, clears the context's busy flag
 * and closes the dialog, in that order.
 */
package dorrara;

public final class QuestAcceptTask implements Action {

    private MenuState context;

    public QuestAcceptTask(final MenuState context) {
        this.context = context;
    }

    @Override
    public final void execute() {
        // The leading byte is fixed at 0; index and scale are read when the action runs, not when
        // it is built.
        ServerSender.getInstance().sendByteShortByte(0, this.context.index, this.context.scale);
        // The expression is always false, so busy is cleared only after the request has been sent.
        this.context.busy = (66 - 66 != 0);
        Game.closeDialog();
    }

    private static int codeFor(final int n) {
        switch (n) {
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
