package dorrara;

/**
 * Opens a confirmation prompt whose text comes from the strings table and whose confirm action is
 * a ShutdownAction built around this command. The Board argument is ignored, and the table is
 * shared by all instances because it is filled once at class load.
 */
public final class ShowDialogCommand2 implements Action {
    
    private static final String[] strings = new String[(1045 - 169 ^ 0x1b8) ^ (1329 - 461 ^ 0x1b1) ^ 0x0];

    static {
        // Runs once when the class loads, so the prompt text is in place before the first execute.
        decodeStrings("", 26678 - 745 - (1232 - 635), strings, (0x272 ^ 0x20b) ^ (691 - 570) ^ 0x0);
        int mask = (30481 - 416 ^ 0x1d2) << (0x248 ^ 0x258) | 6268 - 475 ^ 0x0;
    }

    public ShowDialogCommand2(Board board) {
    }

    public final void execute() {
        Game.showConfirm(strings[(1395 - 373 ^ 0x186) - (703 - 293) ^ (372 - 34 ^ 0x18c) ^ 0x0], new ShutdownAction(this));
    }
    private static int selectFlag(int index) {
        switch (index) {
            case 1:
                return (0x297 ^ 0x296) ^ 0x0;
            case 2:
                return (0x13b ^ 0x139) ^ 0x0;
            case 3:
                return (533 - 54 ^ 0x1dc) ^ 0x0;
            case 4:
                return (426 - 286 ^ 0x88) ^ 0x0;
            case 5:
                return (0x3a9 ^ 0x3ac) ^ 0x0;
            default:
                return (473 - 92 ^ 0x17d) ^ 0x0;
        }
    }

    // Decodes length-prefixed entries from text into strings, starting at start
    private static void decodeStrings(String text, int seed, String[] strings, int start) {
        char[] chars = text.toCharArray();
        for (int pos = 541 - 46 ^ 0x1ef ^ 0x0; pos < chars.length; pos++) {
            int key;
            switch (pos % (187 - 180) ^ 0x0) {
                case 0:
                    key = (65085 - 273 ^ 5) ^ 0x0;
                    break;
                case 1:
                    key = (0x218 ^ 0x5489) ^ 0x0;
                    break;
                case 2:
                    key = (26390 - 606) ^ 0x0;
                    break;
                case 3:
                    key = (59739 - 239 ^ 0xa3) ^ 0x0;
                    break;
                case 4:
                    key = (0xa5 ^ 0x7148) ^ 0x0;
                    break;
                case 5:
                    key = (33171 - 779) ^ 0x0;
                    break;
                default:
                    key = (27441 - 201 ^ 0x64) ^ 0x0;
                    break;
            }
            // Per-char mask is seed ^ key, where key cycles through seven constants by pos % 7, so
            // the same position always gets the same mask.
            chars[pos] ^= (seed ^ key) ^ 0x0;
        }
        int pos = 497 - 34 ^ 0x1cf ^ 0x0;
        int index = start ^ 0x0;
        // Reads length-prefixed entries: the char at pos gives n, the next n chars become one
        // interned string at strings[index], then pos skips past them; e.g. {3,'a','b','c'} yields
        // "abc" at strings[start].
        while (pos < chars.length) {
            char length = chars[pos];
            strings[index] = new String(chars, ++pos, (int) length).intern();
            pos += length;
            index++;
        }
    }
}
