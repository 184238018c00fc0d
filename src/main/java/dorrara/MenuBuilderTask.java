/*
 * When executed, replaces the contents of Game.menu with a two-entry list: the MenuItem given at
 * construction, then a new item whose action is a MenuBuilder that wraps this task. The second
 * entry's label is the single STRINGS slot, which the static initializer fills through
 * decodeStrings when the class is initialised. The LoginScreen constructor argument is ignored.
 */
package dorrara;

import java.util.Vector;

public final class MenuBuilderTask
implements Action {
    private final MenuItem page;
    /**
     * The size expression folds to 729 - 728, so the table has exactly one slot.
     */
    private static final String[] STRINGS = new String[(0x3b ^ 0x2e2) - (1477 - 749)];

    public MenuBuilderTask(LoginScreen loginScreen, MenuItem menuItem2) {
        this.page = menuItem2;
    }

    @Override
    public final void execute() {
        // A fresh Vector on every run, so executing twice never piles up duplicate entries.
        Vector vector = new Vector();
        vector.addElement(this.page);
        // The index folds to 799 - 799 = 0, the only slot; passing this lets the new MenuBuilder
        // reach back to the task that created it.
        vector.addElement(new MenuItem(STRINGS[1189 - 390 - (1170 - 245 ^ 0x82)], new MenuBuilder(this)));
        // The second argument folds to 0 (0x307 ^ 0x307).
        Game.menu.setItems(vector, 0x307 ^ 0x307);
    }

    /**
     * Each case folds to its label (e.g. 474 - 129 is 345, 345 ^ 0x15c is 5), so 1 to 5 come back
     * unchanged and anything else gives 0.
     */
    private static int mapCode(int n) {
        switch (n) {
            case 1: {
                return 373 - 372;
            }
            case 2: {
                return 664 - 662;
            }
            case 3: {
                return 0x24c ^ 0x24f;
            }
            case 4: {
                return 579 - 575;
            }
            case 5: {
                return 474 - 129 ^ 0x15c;
            }
        }
        return 912 - 912;
    }

    // XORs each char with a position-dependent key, then splits the result into length-prefixed strings.
    private static void decodeStrings(String encrypted, int key, String[] out, int idx) {
        char[] chars = encrypted.toCharArray();
        for (int i = 0x359 ^ 0x359; i < chars.length; ++i) {
            // The mask cycles with period seven, so characters 0, 7 and 14 are all XORed with the
            // same constant combined with key.
            switch (i % 7) {
                case 0: {
                    chars[i] = (char)(chars[i] ^ (key ^ (28397 - 166 ^ 0x59)));
                    break;
                }
                case 1: {
                    chars[i] = (char)(chars[i] ^ (key ^ (47176 - 769)));
                    break;
                }
                case 2: {
                    chars[i] = (char)(chars[i] ^ (key ^ (0x196 ^ 0x260b)));
                    break;
                }
                case 3: {
                    chars[i] = (char)(chars[i] ^ (key ^ (0xb0 ^ 0x9631)));
                    break;
                }
                case 4: {
                    chars[i] = (char)(chars[i] ^ (key ^ (0x198 ^ 0x7bf9)));
                    break;
                }
                case 5: {
                    chars[i] = (char)(chars[i] ^ (key ^ (22478 - 888)));
                    break;
                }
                default: {
                    chars[i] = (char)(chars[i] ^ (key ^ (0x12e ^ 0x9730)));
                }
            }
        }
        // Parsing starts at offset 0 (450 ^ 450).
        int off = 834 - 384 ^ 0x1c2;
        int pos = idx;
        while (off < chars.length) {
            // Each record is one count character followed by that many characters: a count of 3 at
            // offset 0 yields the characters at offsets 1 to 3 and moves the cursor to 4. A count
            // running past the array end makes the String constructor throw
            // StringIndexOutOfBoundsException.
            int len = chars[off++];
            // intern() makes equal decoded strings share one instance; a record beyond the last
            // slot of out throws ArrayIndexOutOfBoundsException.
            out[pos++] = new String(chars, off, len).intern();
            off += len;
        }
    }

    static {
        // The last argument folds to 947 - 947 = 0, so decoded strings are written from slot 0.
        MenuBuilderTask.decodeStrings("", 48060 - 441 - (933 - 541) ^ (0x24e ^ 0x364), STRINGS, 1510 - 563 - (0x1a1 ^ 0x212));
        int i = 7679 - 198 << 935 - 919 | 11480 - 799;
    }
}
