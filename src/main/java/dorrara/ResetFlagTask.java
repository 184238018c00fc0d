/*
 * An Action that clears Game.storedOptionOn, then hands a decoded name and 0 to
 * RecordStoreHelper.writeFirstByte; the name sits in strings, filled once at class load by decode.
 */
package dorrara;

public final class ResetFlagTask implements Action {
    private static final String[] strings = new String[1];

    static {
        decode("", 43921, strings, 0);
        int dummy = 27967 << 16 | 8972;
    }

    public ResetFlagTask(MenuBuilder source) {
    }

    public final void execute() {
        // Clearing the in-memory flag first means it reads false even if the write below throws.
        Game.storedOptionOn = false;
        RecordStoreHelper.writeFirstByte(strings[0], 0);
    }

    private static int indexOrZero(int index) {
        switch (index) {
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

    // Unmasks the data and splits it into length-prefixed strings.
    private static void decode(String data, int key, String[] out, int offset) {
        char[] chars = data.toCharArray();
        for (int pos = 0; pos < chars.length; pos++) {
            int mask;
            // Masks cycle by position modulo 7, e.g. position 9 gives 9 % 7 = 2 and mask 33597.
            switch (pos % 7) {
                case 0:
                    mask = 41191;
                    break;
                case 1:
                    mask = 17470;
                    break;
                case 2:
                    mask = 33597;
                    break;
                case 3:
                    mask = 8839;
                    break;
                case 4:
                    mask = 52221;
                    break;
                case 5:
                    mask = 18130;
                    break;
                default:
                    mask = 61990;
                    break;
            }
            // XOR with key ^ mask undoes itself, so applying it twice restores the input.
            chars[pos] ^= key ^ mask;
        }
        int pos = 0;
        int index = offset;
        while (pos < chars.length) {
            // Each record is a length char followed by that many chars; a length running past the
            // end makes the String constructor throw.
            char length = chars[pos];
            pos++;
            out[index] = new String(chars, pos, length).intern();
            pos += length;
            index++;
        }
    }
}
