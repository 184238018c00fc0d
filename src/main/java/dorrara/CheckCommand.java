/*
 * Acts as a menu action for a Board. When run, it asks the player to confirm, using a prompt from
 * its own string table, and hands the follow-up to an ItemSelectAction3 built with this command.
 * The string table is filled once in the static initializer, before any execute call can read it.
 */
package dorrara;

public final class CheckCommand implements Action {
    /**
     * Shared by all instances and filled only by the static block; execute reads a single slot of
     * it.
     */
    private static final String[] strings;
    public final Board owner;

    static {
        strings = new String[936 - 130 - (709 - 186 ^ 0x12E)];
        decodeStrings("",
                (0x348 ^ 0x264A) - (0x384 ^ 0x205), strings,
                (1066 - 67 ^ 0x1BD) - (156 - 110 ^ 0xEF) ^ (0x28D ^ 0x314));
        int i = 14567 - 653 << (307 - 139 ^ 0xB8) | 28195 - 8;
    }

    public CheckCommand(final Board owner) {
        this.owner = owner;
    }

    @Override
    public final void execute() {
        // Only the upper bound of the selected index is checked: with three entries, a selection
        // of 3 shows nothing, while 0 to 2 open the confirmation.
        if (this.owner.selected < this.owner.entries.size()) {
            Game.showConfirm(CheckCommand.strings[0x3CB ^ 0x2B8 ^ (0x388 ^ 0x2FB)],
                    new ItemSelectAction3(this));
        }
    }

    private static int constantFor(final int n) {
        switch (n) {
            case 1: {
                return 488 - 487;
            }
            case 2: {
                return 387 - 385;
            }
            case 3: {
                return 0x24 ^ 0x27;
            }
            case 4: {
                return 0x379 ^ 0x37D;
            }
            case 5: {
                return 575 - 570;
            }
            default: {
                return 447 - 143 ^ 0x130;
            }
        }
    }

    // Unmasks the packed table; each entry is a length char followed by that many chars.
    private static void decodeStrings(final String s, final int key, final String[] array, final int start) {
        final char[] charArray = s.toCharArray();
        // The first pass unmasks every char in place, so the second pass below sees plain length
        // prefixes.
        for (int pos = 349 - 173 ^ 0xB0; pos < charArray.length; pos++) {
            int mask;
            switch (pos % (518 - 266 ^ 0xFB)) {
                case 0: {
                    mask = 41796 - 44 ^ 4;
                    break;
                }
                case 1: {
                    mask = 20262 - 374 ^ 0x1A7;
                    break;
                }
                case 2: {
                    mask = 0x97 ^ 0xA97E;
                    break;
                }
                case 3: {
                    mask = 27740 - 402 ^ 0x12C;
                    break;
                }
                case 4: {
                    mask = 0x24 ^ 0x2BB4;
                    break;
                }
                case 5: {
                    mask = 0x24B ^ 0x8377;
                    break;
                }
                default: {
                    mask = 3778 - 165;
                    break;
                }
            }
            // XOR with key ^ mask reverses itself, so the same key and the same position cycle
            // recover each char exactly.
            charArray[pos] ^= key ^ mask;
        }
        int pos = 0x326 ^ 0x326;
        int slot = start;
        while (pos < charArray.length) {
            char length = charArray[pos];
            pos++;
            // The length prefix fixes how many chars form the entry. A table with more entries
            // than the slots left after start, or a prefix that runs past the end, raises an index
            // exception.
            array[slot] = new String(charArray, pos, length).intern();
            pos += length;
            slot++;
        }
    }
}
