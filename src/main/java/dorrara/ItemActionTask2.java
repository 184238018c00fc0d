/*
 * Each time execute runs, it calls sendBytePair on the shared ServerSender with 10 and the wrapped
 * item's extraValue; it differs from ItemActionTask only in that first value, and it also ignores
 * its Board.
 */
package dorrara;

public final class ItemActionTask2 implements Action {
    private final Item item;

    public ItemActionTask2(Board board, Item item) {
        this.item = item;
    }
    public final void execute() {
        ServerSender.getInstance().sendBytePair((0x2a6 ^ 0x2ac), this.item.extraValue);
    }
private static int selectValue(int i) {
    switch (i) {
        case 1:
            return 790 - 789;
        case 2:
            return 0x193 ^ (420 - 19);
        case 3:
            return 571 - 486 ^ 0x56;
        case 4:
            return 0xa9 ^ (395 - 222);
        case 5:
            return 336 - 30 ^ 0x137;
    }
    return 0x3d3 ^ 0x3d3;
}
}
