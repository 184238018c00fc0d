/*
 * A dialog action that closes the open dialog and then sends its stored id, kind and text to the
 * server, followed by a constant 1. Its values are fixed at construction, so repeated executes
 * resend the same data.
 */
package dorrara;

public final class PacketAction implements Action
{
    private final int id;
    private final byte kind;
    private final String text;
    
    /**
     * The dispatcher argument is not kept.
     */
    public PacketAction(final PacketDispatcher packetDispatcher, final int id, final byte kind, final String text) {
        this.id = id;
        this.kind = kind;
        this.text = text;
    }
    
    public final void execute() {
        // The dialog is closed before the send.
        Game.closeDialog();
        ServerSender.getInstance().sendIntByteStringInt(this.id, this.kind, this.text, 1);
    }
    
    /**
     * Returns the argument when it is 1 through 5, and 0 for anything else.
     */
    private static int constantFor(final int value) {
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
