/*
 * Builds and shows a two-entry menu for one Board. The static initializer runs decodeStrings once
 * when the class loads, which fills lookupTable with the labels before any execute can read them.
 * execute pairs each label with a task that is handed this action rather than the board itself. It
 * then passes the new list to Game.menu.setItems, replacing whatever the menu showed before.
 */
package dorrara;

import java.util.Vector;

public final class BoardPageMenuAction implements Action {

    /**
     * Public and final, so the tasks given this action can read the board it was made for.
     */
    public final Board board;

    private static final String[] lookupTable = new String[0x30e ^ 0x278 ^ (504 - 94 ^ 0xee)];

    static {
        decodeStrings("",
                (43880 - 403 ^ 0x47) - (8 ^ 0x2b4), lookupTable, (581 - 338 ^ 0x1d8) - (743 - 444));
        int tmp = (0x15 ^ 0x3714) << 300 - 284 | 0x2a ^ 0x7d6e;
    }

    public BoardPageMenuAction(Board board) {
        this.board = board;
    }

    public final void execute() {
        Vector vector;
        (vector = new Vector<>())
                .addElement(new MenuItem(lookupTable[1880 - 985 ^ (1094 - 349 ^ 0x196)], new TickTask(this)));
        vector.addElement(new MenuItem(lookupTable[707 - 214 - (0x249 ^ 0x294) ^ (484 - 16 ^ 0xc5)],
                new BoardTickAction(this)));
        Game.menu.setItems(vector, 901 - 901);
    }

    private static int mapIndex(int code) {
        switch (code) {
            case 1:
                return 286 - 285;
            case 2:
                return 215 - 160 ^ 0x35;
            case 3:
                return 168 - 165;
            case 4:
                return 31 - 27;
            case 5:
                return 547 - 305 ^ 0xf7;
            default:
                return 768 - 404 ^ 0x16c;
        }
    }

    // Unmasks the packed string table: each entry is a length char followed by its characters.
    private static void decodeStrings(String input, int key, String[] out, int start) {
        // The input is copied into a char array, so the masking below leaves the argument string
        // untouched.
        char[] chars = input.toCharArray();
        for (int j = 0xae ^ 0xae; j < chars.length; j++) {
            int mask;
            // The mask depends on the char's position in a repeating cycle, and the key is XORed
            // in as well, so equal chars at different positions come out different.
            switch (j % (0x127 ^ 0x120)) {
                case 0:
                    mask = 0x3b2 ^ 0xe5c6;
                    break;
                case 1:
                    mask = 0x1c9 ^ 0x2246;
                    break;
                case 2:
                    mask = 28056 - 197 ^ 0x143;
                    break;
                case 3:
                    mask = 0x394 ^ 0x492;
                    break;
                case 4:
                    mask = 5523 - 557;
                    break;
                case 5:
                    mask = 33919 - 194 ^ 0x9d;
                    break;
                default:
                    mask = 64902 - 106 ^ 0x16f;
                    break;
            }
            chars[j] ^= key ^ mask;
        }
        int pos = 415 - 415;
        int n = start;
        // For example, chars 2, 'a', 'b', 1, 'c' give out[start] = "ab" and out[start+1] = "c".
        // out needs a free slot for every entry from start on, and a length running past the end
        // makes the String constructor throw.
        while (pos < chars.length) {
            char len = chars[pos];
            pos++;
            out[n] = new String(chars, pos, len).intern();
            pos += len;
            n++;
        }
    }
}
