/*
 * Implements an Action whose execute asks the player for confirmation through Game.showConfirm. It
 * passes a prompt from a string table plus a MenuSetup and a KeyBindingsCancelAction, each built
 * around this instance. The static initializer fills the string table through loadStringTable when
 * the class is loaded, before any instance can run.
 */
package dorrara;

public final class KeyBindingsInstaller implements Action {
    /**
     * Slot 0 holds the prompt that execute passes to the confirm dialog.
     */
    private static final String[] stringTable;

    /**
     * The camera argument is not stored.
     */
    public KeyBindingsInstaller(Camera camera) {
    }

    public final void execute() {
        Game.showConfirm(stringTable[0], new MenuSetup(this), new KeyBindingsCancelAction(this));
    }

    private static int mapIndexToValue(int value) {
        switch (value) {
            default: {
                return 0;
            }
            case 1: {
                return 0x17c ^ 0x17d;
            }
            case 2: {
                return 646 - 644;
            }
            case 3: {
                return 3;
            }
            case 4: {
                return 4;
            }
            case 5: {
                return 0xd2 ^ 0xd7;
            }
        }
    }

    static {
        // One slot is allocated because loadStringTable writes one decoded entry per slot,
        // starting at offset 0.
        stringTable = new String[1];
        KeyBindingsInstaller.loadStringTable("", 20343, KeyBindingsInstaller.stringTable, 0);
        int mask = (5858 - 337 ^ 0x15d) << (0x2a8 ^ 0x2b8) | 17366 - 236 ^ 0x1ec;
    }

    // decodes the XOR-masked, length-prefixed string table
    private static void loadStringTable(String data, int key, String[] table, int offset) {
        // toCharArray returns a new array, so decoding happens in place without touching the
        // source string.
        char[] chars = data.toCharArray();
        int pos = 469 - 469;
        while (pos < chars.length) {
            int mask;
            // The mask repeats every seven positions, and the default branch covers remainder 6,
            // so each character is XORed with key ^ mask for its position.
            switch (pos % (644 - 637)) {
                default: {
                    mask = 0x1bf ^ 0x6e29;
                    break;
                }
                case 0: {
                    mask = 0x20 ^ 0x4c6e;
                    break;
                }
                case 1: {
                    mask = 33371 - 952;
                    break;
                }
                case 2: {
                    mask = 5828 - 300;
                    break;
                }
                case 3: {
                    mask = 52579 - 222 ^ 0x8b;
                    break;
                }
                case 4: {
                    mask = 0x2be ^ 0x2e4a;
                    break;
                }
                case 5: {
                    mask = 52123 - 156 ^ 0x85;
                    break;
                }
            }
            int at = pos;
            chars[at] = (char)(chars[at] ^ (key ^ mask));
            ++pos;
        }
        int cursor = 0;
        int slot = offset;
        // Each entry is one length character followed by that many characters. For example,
        // decoded chars 3,'a','b','c' store "abc" in table[offset] and move the cursor to 4. The
        // table needs a slot for every entry, or the store throws ArrayIndexOutOfBoundsException.
        while (cursor < chars.length) {
            int length = chars[cursor++];
            table[slot] = new String(chars, cursor, length).intern();
            cursor += length;
            ++slot;
        }
    }
}
