/*
 * Holds an ItemStack, an index and a kind byte captured at construction and, when executed, calls
 * Game.showConfirm with the single STRINGS entry and a new AddItemCommand built from this task and
 * those three values. The ItemPanelState constructor argument is ignored. STRINGS is filled by the
 * static initializer through decodeStrings when the class is initialised.
 */
package dorrara;

public final class PostCommandTask
implements Action {
    /**
     * Together with index and kind, fixed at construction and handed unchanged to the
     * AddItemCommand on every execute.
     */
    private final ItemStack page;
    private final int index;
    private final byte kind;
    /**
     * The size folds to 764 ^ 765 = 1, a single slot.
     */
    private static final String[] STRINGS = new String[914 - 150 ^ (683 - 76 ^ 0xa2)];

    public PostCommandTask(ItemPanelState gameState2, ItemStack itemData2, int n, byte by) {
        this.page = itemData2;
        this.index = n;
        this.kind = by;
    }

    @Override
    public final void execute() {
        // The index folds to 372 ^ 372 = 0. A new AddItemCommand is built on each call, so every
        // run gives showConfirm its own command object.
        Game.showConfirm(STRINGS[(1012 - 153 ^ 0x142) - (193 - 28) ^ (0x7a ^ 0x10e)], new AddItemCommand(this, this.page, this.index, this.kind));
    }

    /**
     * Cases 1 to 5 fold back to their own labels (516 - 264 is 252, 252 ^ 0xf9 is 5) and the
     * default folds to 135 ^ 0x87 = 0.
     */
    private static int mapCode(int n) {
        switch (n) {
            case 1: {
                return 0x363 ^ 0x362;
            }
            case 2: {
                return 0x13 ^ 0x11;
            }
            case 3: {
                return 0x1e9 ^ 0x1ea;
            }
            case 4: {
                return 631 - 627;
            }
            case 5: {
                return 516 - 264 ^ 0xf9;
            }
        }
        return 539 - 404 ^ 0x87;
    }

    // XORs each char with a position-dependent key, then splits the result into length-prefixed strings.
    private static void decodeStrings(String encrypted, int key, String[] out, int idx) {
        char[] chars = encrypted.toCharArray();
        for (int i = 447 - 447; i < chars.length; ++i) {
            // Each character is XORed with key combined with one of seven constants chosen by its
            // position modulo seven.
            switch (i % 7) {
                case 0: {
                    chars[i] = (char)(chars[i] ^ (key ^ (59794 - 131 ^ 0xa1)));
                    break;
                }
                case 1: {
                    chars[i] = (char)(chars[i] ^ (key ^ (52082 - 219 ^ 0x23)));
                    break;
                }
                case 2: {
                    chars[i] = (char)(chars[i] ^ (key ^ (48236 - 308 ^ 0x55)));
                    break;
                }
                case 3: {
                    chars[i] = (char)(chars[i] ^ (key ^ (60732 - 223)));
                    break;
                }
                case 4: {
                    chars[i] = (char)(chars[i] ^ (key ^ (0x2d7 ^ 0xbe5a)));
                    break;
                }
                case 5: {
                    chars[i] = (char)(chars[i] ^ (key ^ (0x2e9 ^ 0x7e4f)));
                    break;
                }
                default: {
                    chars[i] = (char)(chars[i] ^ (key ^ (0x17 ^ 0x9102)));
                }
            }
        }
        // The first count character is read at offset 0 (0xa3 ^ 0xa3).
        int off = 0xa3 ^ 0xa3;
        int pos = idx;
        while (off < chars.length) {
            // The count is the raw char value, so one record may span up to 65535 characters; a
            // count past the end of the array makes the String constructor throw.
            int len = chars[off++];
            out[pos++] = new String(chars, off, len).intern();
            off += len;
        }
    }

    static {
        // The slot argument folds to 179 ^ 179 = 0, so the lone slot is the one filled.
        PostCommandTask.decodeStrings("", (0xf7 ^ 0x176d) - (966 - 263 ^ 0xd8), STRINGS, (0x145 ^ 0x36b) - (541 - 464 ^ 0x136) ^ (0x3d4 ^ 0x367));
        int i = (6789 - 343 ^ 0x174) << 515 - 499 | 14717 - 193;
    }
}
