/*
 * Action that asks for confirmation before going on with a stored Item. Executing it shows a
 * confirm dialog using the first decoded string, and the follow-up ReturnToMenuAction2 gets both
 * this action and the Item. The strings table is filled once, when the class loads, by the local
 * decodeStrings; the Board constructor argument is not kept.
 */
package dorrara;

public final class LoadScreenAction implements Action {

    private final Item action;
    private static final String[] strings = new String[1];

    static {
        decodeStrings("", 27855, strings, 0);
        int i = 17658 << 16 | 18149;
    }

    public LoadScreenAction(Board board, Item i) {
        this.action = i;
    }

    public final void execute() {
        // Nothing beyond opening the dialog happens here; any further work belongs to the
        // ReturnToMenuAction2 passed along.
        Game.showConfirm(strings[0], new ReturnToMenuAction2(this, this.action));
    }

    // XOR-decodes the data, then splits it into length-prefixed strings stored from offset on
    private static void decodeStrings(String data, int key, String[] out, int offset) {
        char[] chars = data.toCharArray();
        for (int pos = 0; pos < chars.length; pos++) {
            int mask;
            // Each position XORs its char with key ^ mask, and the mask cycles every seven chars;
            // positions 0, 7 and 14 all use the first mask.
            switch (pos % 7) {
                case 0:
                    mask = 30847;
                    break;
                case 1:
                    mask = 46027;
                    break;
                case 2:
                    mask = 11948;
                    break;
                case 3:
                    mask = 62938;
                    break;
                case 4:
                    mask = 24628;
                    break;
                case 5:
                    mask = 64044;
                    break;
                default:
                    mask = 39981;
                    break;
            }
            chars[pos] ^= key ^ mask;
        }
        int pos = 0;
        int index = offset;
        while (pos < chars.length) {
            // The decoded char is read as an unsigned count of the chars that follow, and interned
            // strings fill out in order from offset.
            char length = chars[pos];
            pos++;
            out[index] = new String(chars, pos, length).intern();
            pos += length;
            index++;
        }
    }
}
