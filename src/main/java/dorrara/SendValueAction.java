/*
 * Sends a stack's typeId with a fixed byte 1 to the server through sendShortByteC2.
 */
package dorrara;

public final class SendValueAction
implements Action {
    private final ItemStack data;

    /**
     * Only the stack is kept; the board argument is not stored.
     */
    public SendValueAction(Board board, ItemStack data) {
        this.data = data;
    }

    @Override
    public final void execute() {
        // The stack's typeId is read each time execute runs, so later changes to it are sent.
        ServerSender.getInstance().sendShortByteC2((int)this.data.typeId, (byte)1);
    }

    private static int indexOrZero(int value) {
        switch (value) {
            case 1: {
                return 1;
            }
            case 2: {
                return 2;
            }
            case 3: {
                return 3;
            }
            case 4: {
                return 4;
            }
            case 5: {
                return 5;
            }
            default: {
                return 0;
            }
        }
    }
}
