/*
 * Opens the shared text panel for a MenuScreen: execute sets up Game.textPanel with the single
 * STRINGS label, an ItemAmountSubmitAction wrapping this task and three fixed arguments, then
 * makes that panel the current popup. The submit action receives this task and can reach the
 * screen through the public state field. STRINGS is filled by the static initializer.
 */
package dorrara;

public final class SetDefaultPageTask
implements Action {
    public final MenuScreen state;
    /**
     * The size folds to 444 - 443 = 1.
     */
    private static final String[] STRINGS = new String[(376 - 216 ^ 0x11c) - (1382 - 939)];

    public SetDefaultPageTask(MenuScreen menuScreen) {
        this.state = menuScreen;
    }

    @Override
    public final void execute() {
        // The arguments fold to STRINGS[0] (121 ^ 121), 3, 10 (395 ^ 0x181) and true (109 ^ 0x6c
        // is 1).
        Game.textPanel.setup(STRINGS[0x18b ^ 0x1f2 ^ (485 - 292 ^ 0xb8)], new ItemAmountSubmitAction(this), 43 - 40, 554 - 159 ^ 0x181, (467 - 358 ^ 0x6c) != 0);
        // Runs after setup, so the panel is already configured at the moment it becomes the popup.
        Game.popup = Game.textPanel;
    }

    /**
     * Inputs 1 to 5 come back unchanged (480 - 34 is 446, 446 ^ 0x1bd is 3) and any other input
     * gives 0.
     */
    private static int mapCode(int n) {
        switch (n) {
            case 1: {
                return 0x29 ^ 0x28;
            }
            case 2: {
                return 753 - 751;
            }
            case 3: {
                return 480 - 34 ^ 0x1bd;
            }
            case 4: {
                return 460 - 456;
            }
            case 5: {
                return 557 - 393 ^ 0xa1;
            }
        }
        return 0x395 ^ 0x395;
    }

    // XORs each char with a position-dependent key, then splits the result into length-prefixed strings.
    private static void decodeStrings(String encrypted, int key, String[] out, int idx) {
        char[] chars = encrypted.toCharArray();
        for (int i = 395 - 395; i < chars.length; ++i) {
            // One of seven constants, chosen by the character's position modulo seven, is combined
            // with key before the XOR.
            switch (i % 7) {
                case 0: {
                    chars[i] = (char)(chars[i] ^ (key ^ (25656 - 4 ^ 0x187)));
                    break;
                }
                case 1: {
                    chars[i] = (char)(chars[i] ^ (key ^ (0x23c ^ 0xb978)));
                    break;
                }
                case 2: {
                    chars[i] = (char)(chars[i] ^ (key ^ (17450 - 329 ^ 0x1e2)));
                    break;
                }
                case 3: {
                    chars[i] = (char)(chars[i] ^ (key ^ (42282 - 272)));
                    break;
                }
                case 4: {
                    chars[i] = (char)(chars[i] ^ (key ^ (0xc4 ^ 0xba1c)));
                    break;
                }
                case 5: {
                    chars[i] = (char)(chars[i] ^ (key ^ (0x3df ^ 0xbd3a)));
                    break;
                }
                default: {
                    chars[i] = (char)(chars[i] ^ (key ^ (5276 - 77 ^ 0xde)));
                }
            }
        }
        int off = 175 - 175;
        int pos = idx;
        while (off < chars.length) {
            // Reads one count character and then takes that many characters as the next string; a
            // count past the end of the array makes the String constructor throw.
            int len = chars[off++];
            out[pos++] = new String(chars, off, len).intern();
            off += len;
        }
    }

    static {
        // The slot argument folds to 259 ^ 0x102 ^ 1 = 0, so the single slot is filled.
        SetDefaultPageTask.decodeStrings("", 517 - 225 ^ 0x14b ^ (0x19f ^ 0xde38), STRINGS, 527 - 268 ^ 0x102 ^ 979 - 978);
        int i = (0x306 ^ 0x7edf) << 75 - 59 | 6139 - 705;
    }
}
