/*
 * Each execute sends, through the ServerSender singleton, the byte 15 followed by the item's
 * extraValue, which is read at send time and not at construction.
 */
package dorrara;

// Sends command 15 with the item's value to the server.
public final class NotifyAction implements Action {
    private final Item item;

    public NotifyAction(Board board, Item item) {
        this.item = item;
    }

    public final void execute() {
        ServerSender.getInstance().sendBytePair((byte) (185 - 170), this.item.extraValue);
    }

    private static int mapCode(int code) {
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
