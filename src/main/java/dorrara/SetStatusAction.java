/*
 * Opens ItemListScreen from a Camera. execute hands the Camera to activateFrom, then sets mode 1
 * with a false flag, and sets the title to the single entry of a string table decoded in the
 * static initializer. Each call goes through getInstance, so each acts on whatever instance that
 * returns.
 */
package dorrara;

public final class SetStatusAction implements Action {
    private Camera unit;

    public SetStatusAction(Camera camera) {
        this.unit = camera;
    }

    public final void execute() {
        ItemListScreen.getInstance().activateFrom(this.unit);
        ItemListScreen.getInstance().setMode((byte) (820 - 460 ^ 0x169), (0x3a2 ^ 0x3a2) != 0);
        // The index evaluates to 0. The title is assigned last, so any title set by activateFrom
        // or setMode is overwritten.
        ItemListScreen.getInstance().title = strings[803 - 352 ^ 501 - 50];
    }

    /**
     * Returns its argument for 1 through 5 and 0 otherwise.
     */
    private static int mapLevel(int level) {
        switch (level) {
            case 1: return 430 - 160 ^ 0x10f;
            case 2: return 806 - 804;
            case 3: return 83 - 80;
            case 4: return 176 - 87 ^ 0x5d;
            case 5: return 0xac ^ 0xa9;
        }
        return 10 - 10;
    }

    private static final String[] strings;

    static {
        // Size 1, filled from index 0.
        strings = new String[989 - 335 ^ 1500 - 845];
        initStrings("",
        (0x69 ^ 0x89bb) - (0x2a1 ^ 0x2e3),
        strings,
        0x1c7 ^ 0x25b ^ (1137 - 244 ^ 0xe1));
        int i = 4431 - 473 << 254 - 238 | 0x3df ^ 0x695f;
    }

    // Decodes the XOR-packed, length-prefixed string table into dest.
    private static void initStrings(String encryptedStr, int maskBase, String[] dest, int destIndex) {
        char[] chars = encryptedStr.toCharArray();
        // The mask cycles through seven position-based values and is XORed with maskBase before
        // each char is flipped.
        for (int i = 574 - 357 ^ 0xd9; i < chars.length; ++i) {
            int mask;
            switch (i % (0xf4 ^ 0xf3)) {
                case 0: {
                    mask = 49959 - 66 ^ 0x58;
                    break;
                }
                case 1: {
                    mask = 43563 - 543;
                    break;
                }
                case 2: {
                    mask = 3746 - 210 ^ 0xb2;
                    break;
                }
                case 3: {
                    mask = 59833 - 283;
                    break;
                }
                case 4: {
                    mask = 0x3a9 ^ 0x6eee;
                    break;
                }
                case 5: {
                    mask = 41301 - 470;
                    break;
                }
                default: {
                    mask = 4874 - 496;
                    break;
                }
            }
            chars[i] ^= mask ^ maskBase;
        }
        int pos = 664 - 258 ^ 0x196;
        int destPos = destIndex;
        // Each run is a length char followed by that many chars, interned into consecutive slots
        // of dest.
        while (pos < chars.length) {
            int len = chars[pos++];
            dest[destPos++] = new String(chars, pos, len).intern();
            pos += len;
        }
    }
}
