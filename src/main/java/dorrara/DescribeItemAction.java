/*
 * Builds and shows a description box for an item on a board. It looks up the full item record by
 * key, then joins three wrapped parts: the name, the description, and a line built from the
 * quantity plus one of two endings chosen by the count. The box is placed at the pixel cell of the
 * slot on an 18-pixel grid. The static initializer fills the five-entry string table when the
 * class loads, so every execute call finds it ready.
 */
package dorrara;

public final class DescribeItemAction implements Action {

    private Board board;
    private final ItemData item;
    private final int slot;
    /**
     * Entry 0 is the wrap argument for all three parts, entries 1 and 2 go around the quantity,
     * and entries 3 and 4 are the two endings.
     */
    private static final String[] strings = new String[5];

    public DescribeItemAction(Board board, ItemData item, int slot) {
        this.board = board;
        this.item = item;
        this.slot = slot;
    }

    public final void execute() {
        // The record is found through the goldValue of the held item, not the held item itself, so
        // name, description, quantity and count all come from the looked-up record.
        ItemData itemData = GameResources.findItemByKey(this.item.goldValue);
        String title = Item.wrapLines(itemData.name, strings[0]);
        String details = new StringBuffer(String.valueOf(title)).append(Item.wrapLines(itemData.description, strings[0])).toString();
        // A count of 0 picks strings[3], any other count picks strings[4].
        String text = new StringBuffer(String.valueOf(details)).append(Item.wrapLines(new StringBuffer(strings[1]).append(itemData.quantity).append(strings[2]).append(itemData.count == 0 ? strings[3] : strings[4]).toString(), strings[0])).toString();
        // Slot is split into column and row by the board's column count; for example 5 columns and
        // slot 7 give x = 2 * 18 = 36 and y = 1 * 18 = 18.
        Board.showMessage(this.board, text, this.slot % this.board.columns * 18, this.slot / this.board.columns * 18);
    }

    /**
     * Returns its argument for 1 through 5 and 0 for any other value.
     */
    private static int codeToIndex(int i) {
        switch (i) {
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
        }
        return 0;
    }

    static {
        strings("", 16828, strings, 0);
        int filler = 9609 << 16 | 8444;
    }

    // Unpacks the string table: each char is XORed with the key and a rotating mask,
    // then the result is split into length-prefixed entries.
    private static void strings(String string, int key, String[] table, int offset) {
        char[] chars = string.toCharArray();
        for (int n = 0; n < chars.length; n++) {
            int mask;
            switch (n % 7) {
                case 0:
                    mask = 12837;
                    break;
                case 1:
                    mask = 19761;
                    break;
                case 2:
                    mask = 40178;
                    break;
                case 3:
                    mask = 24874;
                    break;
                case 4:
                    mask = 7746;
                    break;
                case 5:
                    mask = 1964;
                    break;
                default:
                    mask = 29547;
                    break;
            }
            // The mask cycles with period 7, so characters 0, 7, 14 and so on all use the same
            // mask.
            chars[n] ^= key ^ mask;
        }
        int position = 0;
        int slot = offset;
        while (position < chars.length) {
            char c = chars[position];
            ++position;
            // Each entry's length is the single char in front of it, and entries fill consecutive
            // table slots from offset, so the table must have room for every entry in the packed
            // string.
            table[slot] = new String(chars, position, c).intern();
            position += c;
            ++slot;
        }
    }
}
