/*
 * Sends the stored item id with byte 1 and false through ServerSender, then refreshes Game.
 */
package dorrara;

public final class SelectItemCommand implements Action {
    private final short itemId;

    public SelectItemCommand(PacketDispatcher owner, short itemId) {
        this.itemId = itemId;
    }

    public final void execute() {
        ServerSender.getInstance().sendShortBool(itemId, (byte) 1, false);
        Game.refresh();
    }
}
