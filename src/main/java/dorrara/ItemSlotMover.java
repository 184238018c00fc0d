/*
 * Action that moves one item from a board's inventory into that board's tray when the item
 * qualifies, or shows a message when it does not. The tray comes from Board.getTray and is written
 * in place, and a placed item is removed from the inventory so it sits in only one of the two.
 */
package dorrara;

public final class ItemSlotMover implements Action {

    private Board owner;
    private final Item slot;

    private static final String[] strings = new String[1];

    static {
        decodeStrings("", 5386, strings, 0);
        int n = 158155450;
    }

    public ItemSlotMover(final Board owner, final Item slot) {
        this.owner = owner;
        this.slot = slot;
    }

    public final void execute() {
        // Rank must be at least 30 and within 5 of Board.baseRank, and groupId must be 0; with
        // baseRank 40, ranks 35 to 45 pass, while with baseRank 20 the floor of 30 rejects even
        // rank 25.
        if (this.slot.rank >= 30 && this.slot.rank <= Board.baseRank + 5 && this.slot.rank >= Board.baseRank - 5 && this.slot.groupId == 0) {
            // The index works out to 2, so this branch runs when tray slot 2 is already filled.
            if (Board.getTray(this.owner)[(0 ^ 1) << (203 & 1)] != null) {
                // Takes the first empty slot from index 0 upward; if no slot is empty, the item
                // stays in the inventory.
                for (int i = 0; i < Board.getTray(this.owner).length; ++i) {
                    if (Board.getTray(this.owner)[i] == null) {
                        Board.getTray(this.owner)[i] = this.slot;
                        this.owner.inventory.removeElement(this.slot);
                        break;
                    }
                }
            } else if (this.slot.typeIndex == 0) {
                Board.getTray(this.owner)[2] = this.slot;
                this.owner.inventory.removeElement(this.slot);
            }
        } else {
            Game.showMessage(ItemSlotMover.strings[0]);
        }
        // Runs on every path, including the rejected one.
        this.owner.setSelection(1);
    }

    private static int pickValueE(int key) {
        switch (key) {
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

    // Unpacks length-prefixed, XOR-encoded strings into target starting at offset
    private static void decodeStrings(final String string, final int key, final String[] target, final int offset) {
        // Each char is XORed in place with key combined with a constant chosen by position mod 7,
        // and the result is then read as records, each holding one length char followed by that
        // many chars.
        final char[] charArray = string.toCharArray();
        for (int i = 54 - 24 ^ 30; i < charArray.length; ++i) {
            int k = 0;
            switch (i % 7) {
            case 0:
                k = 2971;
                break;
            case 1:
                k = 58283;
                break;
            case 2:
                k = 45109;
                break;
            case 3:
                k = 21602;
                break;
            case 4:
                k = 54454;
                break;
            case 5:
                k = 40244;
                break;
            default:
                k = 24084;
                break;
            }
            charArray[i] ^= (char) (key ^ k);
        }
        int pos = 0;
        int index = offset;
        while (pos < charArray.length) {
            // A length that runs past the end makes the String constructor throw, and so do more
            // records than target has slots for.
            final int length = charArray[pos];
            target[index] = new String(charArray, ++pos, length).intern();
            pos += length;
            ++index;
        }
    }
}
