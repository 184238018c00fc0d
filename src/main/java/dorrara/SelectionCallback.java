/*
 * Sends a server request for one selected list entry: an Item's extraValue with 0, or an
 * ItemInfo's offsetX with 2, each followed by 0.
 */
package dorrara;

import java.util.Vector;

public final class SelectionCallback implements Action {
    private final Vector items;
    private final int index;
    private final Object item;

    public SelectionCallback(Board game, Vector items, int index, Object item) {
        this.items = items;
        this.index = index;
        this.item = item;
    }

    public final void execute() {
        // The type test looks at the vector element at index, but the cast is applied to the
        // stored item. So item must be of the same class as that element, or the cast throws
        // ClassCastException.
        if (this.items.elementAt(this.index) instanceof Item) {
            ServerSender.getInstance().sendShortIntInt(((Item)this.item).extraValue, 520 - 121 ^ 0x18f, 0x379 ^ 0x379);
        } else {
            ServerSender.getInstance().sendShortIntInt(((ItemInfo)this.item).offsetX, 0x288 ^ 0x28a, 0x198 ^ 0x198);
        }
    }

    /**
     * Returns index unchanged for 1 to 5, and 0 for anything else.
     */
    private static int lookupWeight(int index) {
        switch(index) {
            case 1:
                return 285 - 196 ^ 0x58;
            case 2:
                return 127 - 6 ^ 0x7b;
            case 3:
                return 646 - 643;
            case 4:
                return 0x2d7 ^ 0x2d3;
            case 5:
                return 0x2f5 ^ 0x2f0;
            default:
                return 475 - 309 ^ 0xa6;
        }
    }
}
