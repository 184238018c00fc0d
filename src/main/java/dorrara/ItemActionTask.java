/*
 * Each time execute runs, it calls sendBytePair on the shared ServerSender with 12 and the wrapped
 * item's extraValue; the Board passed to the constructor is not kept.
 */
package dorrara;

public final class ItemActionTask implements Action {
    private final Item item;

    public ItemActionTask(Board board, Item item) {
        this.item = item;
    }
    public final void execute() {
        ServerSender.getInstance().sendBytePair((0x150 ^ 0x15c), this.item.extraValue);
    }
private static int selectValue(int i) {
    switch (i) {
        case 1:
            return 0x87 ^ (204 - 70);
        case 2:
            return 0x24 ^ (189 - 151);
        case 3:
            return 797 - 794;
        case 4:
            return 945 - 941;
        case 5:
            return 705 - 700;
    }
    return 37 - 11 ^ 0x1a;
}
}
