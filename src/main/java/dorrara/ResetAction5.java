/*
 * Shows the notice of the current board, wrapped with the first table string, as a message at a
 * fixed position on the owner board, then refreshes the game. The static initializer fills the
 * one-entry string table when the class loads, before execute can read it.
 */
package dorrara;

public final class ResetAction5 implements Action {

    private Board owner;
    private static final String[] strings = new String[1];

    public ResetAction5(Board owner) {
        this.owner = owner;
    }

    public final void execute() {
        // The text comes from Board.current, not from owner; owner is only where the message
        // appears, at fixed coordinates 80 and 120.
        Board.showMessage(this.owner, Item.wrapLines(Board.current.notice, strings[0]), 80, 120);
        Game.refresh();
    }

    /**
     * Returns its argument for 1 through 5 and 0 for any other value.
     */
    private static int codeToLevel(int i) {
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
        strings("", 15089, strings, 0);
        int filler = 24268 << 16 | 3041;
    }

    // Unpacks the string table: each char is XORed with the key and a rotating mask,
    // then the result is split into length-prefixed entries.
    private static void strings(String string, int key, String[] table, int offset) {
        char[] chars = string.toCharArray();
        for (int n = 0; n < chars.length; n++) {
            int mask;
            switch (n % 7) {
                case 0:
                    mask = 17983;
                    break;
                case 1:
                    mask = 36464;
                    break;
                case 2:
                    mask = 43818;
                    break;
                case 3:
                    mask = 59427;
                    break;
                case 4:
                    mask = 49531;
                    break;
                case 5:
                    mask = 11090;
                    break;
                default:
                    mask = 60519;
                    break;
            }
            chars[n] ^= key ^ mask;
        }
        int position = 0;
        int slot = offset;
        while (position < chars.length) {
            char c = chars[position];
            ++position;
            // Each entry is interned, so an equal string elsewhere in the program shares the same
            // instance.
            table[slot] = new String(chars, position, c).intern();
            position += c;
            ++slot;
        }
    }

}
