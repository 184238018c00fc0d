/*
 * Builds an action that configures the shared Game.textPanel with the decoded label, a
 * StockAmountAction bound to this action and its page index, and the fixed arguments 3, 10 and
 * true. It then shows that panel as the current popup. The label table is decoded in the static
 * initializer, which runs before any instance exists.
 */
package dorrara;

public final class PageLoadAction implements Action {

    private final int pageIndex;
    private static final String[] commandLabels = new String[1];
    static {
        decodeStrings("", 27857, commandLabels, 0);
        int scratch = 27317 << 16 | 28556;
    }

    public PageLoadAction(ItemPanelState state, int pageIndex) {
        // Only the page index is kept; the ItemPanelState argument is ignored.
        this.pageIndex = pageIndex;
    }

    @Override
    public final void execute() {
        Game.textPanel.setup(commandLabels[0],
        new StockAmountAction(this, pageIndex), 3, 10, true);

        // The popup is set after setup, so the panel is already configured when it becomes
        // visible.
        Game.popup = Game.textPanel;
    }

    private static int caseValue(int value) {
        switch (value) {
            case 1: return 1;
            case 2: return 2;
            case 3: return 3;
            case 4: return 4;
            case 5: return 5;
            default: return 0;
        }
    }

    // Decrypts length-prefixed strings into out, starting at offset
    private static void decodeStrings(String data, int key, String[] out, int offset) {
        char[] chars = data.toCharArray();
        for (int pos = 0; pos < chars.length; pos++) {
            int mask;
            switch (pos % 7) {
                // The mask cycles with period seven and is XORed together with the key.
                case 0: mask = 35540; break;
                case 1: mask = 53808; break;
                case 2: mask = 3922; break;
                case 3: mask = 63470; break;
                case 4: mask = 44107; break;
                case 5: mask = 15813; break;
                default: mask = 58379; break;
            }
            chars[pos] ^= key ^ mask;
        }
        int pos = 0;
        int slot = offset;
        while (pos < chars.length) {
            // A one-char length prefix sets how many chars form the next string.
            char length = chars[pos];
            pos++;
            out[slot] = new String(chars, pos, length).intern();
            pos += length;
            slot++;
        }
    }
}
