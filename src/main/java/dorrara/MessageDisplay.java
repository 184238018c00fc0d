/*
 * An action that shows an info popup for one rendered item on a board, placed at the item's grid
 * cell. Nothing is shown when the item's name is empty. Rank zero shows the description, a table
 * string and the type, followed by the name. Other ranks show the description, the name, and a
 * remaining count worked out from the time elapsed since the item's expiry field. Every part is
 * wrapped with Item.wrapLines before the parts are joined.
 */
package dorrara;

public final class MessageDisplay implements Action {
    public MessageDisplay(Board owner, RenderItem message, int index) {
        this.owner = owner;
        this.message = message;
        this.index = index;
    }

    public final void execute() {
        // An empty name ends the action without showing anything.
        if(!this.message.name.equals("")) {
            if(this.message.rank == 0) {
                // index % columns gives the column and index / columns gives the row, each scaled
                // by 18 pixels. For example, index 7 with 5 columns gives x = 36 and y = 18.
                Board.showMessage(this.owner, new StringBuffer(String.valueOf(Item.wrapLines(new StringBuffer(String.valueOf(this.message.description)).append(strings[0]).append(this.message.type).toString(), strings[1]))).append(Item.wrapLines(this.message.name, strings[1])).toString(), this.index % this.owner.columns * 18, this.index / this.owner.columns * 18);
                return;
            }

            // Elapsed milliseconds are divided by 1250 and then by 48, which is 60000 in total,
            // and the result is subtracted from amount. For example, amount 10 with 120000 ms
            // elapsed gives 96, then 2, so 8 remains. Each division truncates.
            long remaining = this.message.amount - (System.currentTimeMillis() - this.message.expiry) / 1250 / 48;
            Board.showMessage(this.owner, new StringBuffer(String.valueOf(Item.wrapLines(this.message.description, strings[1]))).append(Item.wrapLines(this.message.name, strings[1])).append(Item.wrapLines(new StringBuffer(strings[2]).append(remaining).append(strings[3]).toString(), strings[1])).toString(), this.index % this.owner.columns * 18, this.index / this.owner.columns * 18);
            return;
        }
    }

    /**
     * Board that supplies the column count and on which the message is shown.
     */
    private Board owner;
    private final RenderItem message;
    /**
     * Position in the board's grid, read row by row, that sets where the popup appears.
     */
    private final int index;
    private static final String[] strings = new String[4];

    static {
        MessageDisplay.decodeStrings("", 27682, MessageDisplay.strings, 0);
        int tmp = 0x789A684C;
    }

    /**
     * Returns codes 1 to 5 unchanged and 0 for any other code.
     */
    private static int lookupCode(int code) {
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

    // Unmasks the packed string table and splits it into length-prefixed entries.
    private static void decodeStrings(String packed, int key, String[] target, int start) {
        char[] chars = packed.toCharArray();
        int pos = 0;
        while(pos < chars.length) {
            // Kept only at position 6 of each group of seven, which has no case in the switch.
            int mask = 46812;
            switch(pos % 7) {
                case 0: {
                    mask = 35532;
                    break;
                }
                case 1: {
                    mask = 0x1FE4;
                    break;
                }
                case 2: {
                    mask = 42465;
                    break;
                }
                case 3: {
                    mask = 30638;
                    break;
                }
                case 4: {
                    mask = 11759;
                    break;
                }
                case 5: {
                    mask = 37869;
                    break;
                }
            }

            // Each char is XORed with key ^ mask, where the mask is chosen by pos % 7.
            chars[pos] ^= key ^ mask;
            ++pos;
        }

        int offset = 0;
        int slot = start;
        while(offset < chars.length) {
            // Reads a length char, copies that many following chars into the next slot, then skips
            // 1 + length chars.
            int length = chars[offset];
            target[slot] = new String(chars, offset + 1, length).intern();
            ++offset;
            ++slot;
            offset += length;
        }
    }
}
