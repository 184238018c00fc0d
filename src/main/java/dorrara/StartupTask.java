/*
 * Action that shows a confirmation prompt whose text is built once, when the class loads, and
 * passes a new ReloadAction2 wrapping this task as the reply.
 */
package dorrara;

public final class StartupTask implements Action {

    /**
     * Has one slot and is filled by the static block before any instance exists.
     */
    private static final String[] decodedStrings = new String[1];
    static {
        decodeStrings("", 64276, decodedStrings, 0);
        int seed = 0x209A4B11;
    }

    /**
     * The board argument is not kept, so instances carry no state of their own.
     */
    public StartupTask(Board game) {
    }

    public final void execute() {
        // Each run builds a fresh ReloadAction2 that is given this task.
        Game.showConfirm(decodedStrings[0], new ReloadAction2(this));
    }

    // Returns 1 to 5 unchanged and 0 for any other value.
    private static int validCode(int value) {
        switch (value) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            default:
                return 0;
        }
    }

    // Unmasks the packed text and splits it into length-prefixed strings.
    private static void decodeStrings(String packed, int key, String[] out, int offset) {
        char[] chars = packed.toCharArray();
        for (int pos = 0; pos < chars.length; pos++) {
            int mask;
            // The mask repeats every seven characters and is combined with the key, so position 0
            // and position 7 use the same mask.
            switch (pos % 7) {
                case 0:
                    mask = 8130;
                    break;
                case 1:
                    mask = 0x8FD2;
                    break;
                case 2:
                    mask = 0xC39F;
                    break;
                case 3:
                    mask = 0x5D33;
                    break;
                case 4:
                    mask = 0x6EB8;
                    break;
                case 5:
                    mask = 5683;
                    break;
                default:
                    mask = 0xA12B;
                    break;
            }
            chars[pos] ^= key ^ mask;
        }
        // After unmasking, each entry is one length character followed by that many characters,
        // and the entries fill slots upward from offset.
        int pos = 0;
        int slot = offset;
        while (pos < chars.length) {
            char length = chars[pos];
            pos++;
            out[slot] = new String(chars, pos, length).intern();
            pos += length;
            slot++;
        }
    }
}
