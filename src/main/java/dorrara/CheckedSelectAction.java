/*
 * When executed, checks the global board's cell count and then the cell's showValue flag, and only
 * if both checks pass sends the cell's extraValue to the server with two zero arguments. The
 * message shown for a full board comes from a string table that the static initializer fills once,
 * at class load.
 */
package dorrara;

// Action that records the cell in the history, refusing once twelve cells are on the board.
public final class CheckedSelectAction implements Action {

    private final Item cell;

    private static final String[] strings;

    public CheckedSelectAction(Board board, Item cell) {
        this.cell = cell;
    }

    public final void execute() {
        int count = Game.world.board.cells.size();

        // Twelve or more cells block the action: the player sees the first table entry and nothing
        // is sent, whatever showValue holds.
        if (count >= 12) {
            Game.showMessage(strings[0]);
            return;
        }

        // A cell with showValue set is skipped silently, with no message and no send.
        if (cell.showValue) {
            return;
        }

        ServerSender.getInstance().sendShortIntInt(cell.extraValue, 0, 0);
    }

    static {
        strings = new String[1];
        decodeStrings("", 24527, strings, 0);
    }

    // Decodes the packed string table: each char is XORed with the key and a
    // position-dependent mask, then the result is split into length-prefixed entries.
    private static void decodeStrings(String source, int keyA, String[] output, int offset) {
        char[] chars = source.toCharArray();
        int mask1 = 0xBC3F;
        int mask2 = 0x4827;
        int mask3 = 0xABF5;
        int mask4 = 0xD2CA;
        int mask5 = 0xDB13;
        int mask6 = 0x19D8;
        int mask7 = 0xC0C6;
        for (int i = 0; i < chars.length; i++) {
            int next;
            switch (i % 7) {
                case 0:  next = mask1; break;
                case 1:  next = mask2; break;
                case 2:  next = mask3; break;
                case 3:  next = mask4; break;
                case 4:  next = mask5; break;
                case 5:  next = mask6; break;
                default: next = mask7; break;
            }
            chars[i] ^= next ^ keyA;
        }
        int pos = 0;
        int outIdx = offset;
        // Each entry is a length char followed by that many chars, so a length of 3 at pos 0 reads
        // chars 1 to 3 and moves pos to 4.
        while (pos < chars.length) {
            char len = chars[pos];
            output[outIdx++] = new String(chars, pos + 1, len).intern();
            pos += 1 + len;
        }
    }

    private static int codeForIndex(int idx) {
        switch (idx) {
            case 0: return 0;
            case 1: return 1;
            case 2: return 2;
            case 3: return 3;
            case 4: return 4;
            case 5: return 5;
        }
        return 0;
    }
}
