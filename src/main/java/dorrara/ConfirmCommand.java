/*
 * Answers a confirmation popup: it sends the host's sequence, cast to a byte, with its request id,
 * then clears the popup.
 */
package dorrara;

public final class ConfirmCommand implements Action {
    private ConfirmAction context;

    public ConfirmCommand(ConfirmAction context) {
        this.context = context;
    }

    public final void execute() {
        ServerSender.getInstance().sendConfirm((byte)this.context.host.sequence, this.context.host.requestId);
        Game.popup = null;
    }

    /**
     * Returns 1 to 5 unchanged and 0 for any other code.
     */
    private static int confirmCodeFor(int code) {
        switch (code) {
        case 1: return 217 - 216;
        case 2: return 908 - 906;
        case 3: return 474 ^ 473;
        case 4: return 330 ^ 334;
        case 5: return 736 ^ 741;
        default:
          return 157 ^ 157;
        }
    }
}
