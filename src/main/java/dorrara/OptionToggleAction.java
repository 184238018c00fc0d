/*
 * When executed, sets the global Game.storedOptionOn flag and persists a first byte of 1 through
 * RecordStoreHelper, under a name taken from the decoded string table. The builder argument is
 * ignored. The static initializer fills the one-entry table when the class loads, before execute
 * can run, so the record name is the same for every call.
 */
package dorrara;

public final class OptionToggleAction implements Action {

    public OptionToggleAction(MenuBuilder builder) {
    }

    public final void execute() {
        // The in-memory flag is set first and the stored byte is written second.
        Game.storedOptionOn = true;
        RecordStoreHelper.writeFirstByte(decodedStrings[0], 1);
    }
    private static final String[] decodedStrings = new String[1];

    static {
        decodeStrings("", 53265, decodedStrings, 0);
        int packedValue = 11691 << 16 | 8971;
    }

    /**
     * Maps 1 through 5 to themselves and any other code to 0. Case 5 ends the switch, so it needs
     * no break.
     */
    private static int codeFor(int code) {
        int number;
        switch (code) {
            default: {
                number = 0;
                break;
            }
            case 1: {
                number = 1;
                break;
            }
            case 2: {
                number = 2;
                break;
            }
            case 3: {
                number = 3;
                break;
            }
            case 4: {
                number = 4;
                break;
            }
            case 5: {
                number = 5;
            }
        }
        return number;
    }

    // XOR-decodes a block of length-prefixed strings into the table, starting at the given slot
    private static void decodeStrings(String packed, int key, String[] table, int offset) {
        int slot;
        int mask;
        char[] chars = packed.toCharArray();
        int pos = 0;
        while (pos < chars.length) {
            // Seven masks rotate by position. Position indexes whose remainder by 7 is 6 fall to
            // the default branch.
            switch (pos % 7) {
                default: {
                    mask = key ^ 55506;
                    break;
                }
                case 0: {
                    mask = key ^ 9665;
                    break;
                }
                case 1: {
                    mask = key ^ 121;
                    break;
                }
                case 2: {
                    mask = key ^ 23919;
                    break;
                }
                case 3: {
                    mask = key ^ 39303;
                    break;
                }
                case 4: {
                    mask = key ^ 13205;
                    break;
                }
                case 5: {
                    mask = key ^ 59679;
                }
            }
            chars[pos] ^= mask;
            ++pos;
        }
        int readPos = 0;
        slot = offset;
        // The loop reads length-prefixed records in order and stores one string per slot from
        // offset upward. The table must be large enough for all of them.
        while (readPos < chars.length) {
            int length = chars[readPos];
            // The string begins one char after the length prefix, and readPos then skips past its
            // body to the next prefix.
            table[slot] = new String(chars, ++readPos, length).intern();
            readPos += length;
            ++slot;
        }
    }
}
