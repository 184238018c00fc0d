/*
 * Returns an item to the board's inventory: it appends the item to owner.inventory, empties the
 * tray slot at owner.selected, then calls setSelection with -1.
 */
package dorrara;

public final class ListRemoveTask implements Action {
    private Board owner;
    private final Item item;

    public ListRemoveTask(Board owner, Item item) {
        this.owner = owner;
        this.item = item;
    }
    public final void execute() {
        this.owner.inventory.addElement(this.item);
        // owner.selected is read before setSelection changes it, so the slot emptied is the one
        // selected when execute started.
        Board.getTray(this.owner)[this.owner.selected] = null;
        this.owner.setSelection((0x206 ^ 0xfffffdf9));
    }
private static int selectValue(int i) {
    switch (i) {
        case 1:
            return 874 - 873;
        case 2:
            return 0x16c ^ (585 - 219);
        case 3:
            return 0x3a1 ^ 0x3a2;
        case 4:
            return (0xe7 ^ 0xe3);
        case 5:
            return 0x383 ^ 0x386;
    }
    return 225 - 225;
}
}
