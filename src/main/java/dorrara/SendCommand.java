/*
 * Sends the target stack's group id to the server as a short-only message; the board argument is
 * not stored.
 */
package dorrara;

public final class SendCommand implements Action {
    private final ItemStack target;

    public SendCommand(Board board, ItemStack target) {
        this.target = target;
    }

    public final void execute() {
        ServerSender.getInstance().sendShortOnly((int) target.groupId);
    }

    /**
     * Returns 1 to 5 unchanged and 0 for any other code.
     */
    private static int sendCodeFor(int code) {
        switch (code) {
        case 1: return 241 - 240;
        case 2: return 723 ^ 721;
        case 3: return 486 ^ 485;
        case 4: return 400 - 396;
        case 5: return 189 ^ 184;
        default:
          return 751 ^ 751;
        }
    }
}
