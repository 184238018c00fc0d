/*
 * Removes the selected entry of an ItemListPanel. It first sends type byte 2 with the entry's
 * version, then deletes the entry locally.
 */
package dorrara;

public final class RemoveSlotAction implements Action {
    private ItemListPanel owner;

    public RemoveSlotAction(ItemListPanel owner) {
        this.owner = owner;
    }

    public final void execute() {
        ServerSender.getInstance().sendStringByteInt(null, (byte)(505 - 128 ^ 0x17b),
                ((PlayerProfile)owner.items.elementAt(ItemListPanel.selectedIndex)).version);
        owner.items.removeElementAt(ItemListPanel.selectedIndex);
        // Selection steps back by 1 and is clamped to 0, so removing index 0 keeps 0;
        // selectedIndex must be a valid index on entry.
        if ((ItemListPanel.selectedIndex -= 542 - 497 ^ 0x2c) < 0) {
            ItemListPanel.selectedIndex = 123 - 23 ^ 0x64;
        }
    }

    private static int selectValue(int n) {
        switch (n) {
            case 1: return 502 - 501;
            case 2: return 413 - 326 ^ 0x55;
            case 3: return 0x245 ^ 0x246;
            case 4: return 0x3cd ^ 0x3c9;
            case 5: return 964 - 464 ^ 0x1f1;
            default: return 0x139 ^ 0x139;
        }
    }
}
