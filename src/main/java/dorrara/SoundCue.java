/*
 * Holds a sound entry's amount, kind and timer, and maps sound codes to display names. playSound
 * looks up a positive code and shows its name as floating text at the given position through
 * Game.world.showText. The name table is built once in the static initializer from four decoded
 * strings, placed at codes 1 to 4.
 */
package dorrara;

public final class SoundCue {
    public static final String[] soundNames;
    private static final String[] stringTable = new String[4];
    public int amount;
    public byte kind;
    /**
     * Both constructors set the timer to -1, and nothing here changes it.
     */
    public int timer;

    public SoundCue(int amount, byte kind) {
        this.timer = -1;
        this.amount = amount;
        this.kind = kind;
    }

    public SoundCue() {
        this.timer = -1;
    }

    public static void playSound(byte sound, int x, int y) {
        // Only codes 1 to 4 have names. Zero and negative codes are skipped, and a code above 4
        // would index past soundNames and throw.
        if (sound > 0) {
            Game.world.showText(soundNames[sound], 0, (short) x, y, 1, -2);
        }

    }

    static {
        decodeStrings("", 3474, stringTable, 0);
        // Slot 0 is filled separately so that decoded string i lands at sound code i+1; for
        // example, stringTable[2] becomes the name for code 3.
        String[] names = new String[5];
        names[0] = "";
        names[1] = stringTable[0];
        names[2] = stringTable[1];
        names[3] = stringTable[2];
        names[4] = stringTable[3];
        soundNames = names;
    }

    // Decodes length-prefixed strings from the packed data into out, starting at offset.
    private static void decodeStrings(String data, int key, String[] out, int offset) {
        // Each char is XORed with the key combined with one of seven masks chosen by position
        // modulo 7, and the result is split into length-prefixed records.
        char[] chars = data.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 34853;
                    break;
                case 1:
                    mask = 2326;
                    break;
                case 2:
                    mask = 41942;
                    break;
                case 3:
                    mask = 21412;
                    break;
                case 4:
                    mask = 26681;
                    break;
                case 5:
                    mask = 5750;
                    break;
                default:
                    mask = 49758;
                    break;
            }
            chars[i] ^= key ^ mask;
        }
        int pos = 0;
        int index = offset;
        // Each record fills the next slot from offset, so stringTable's four slots must cover
        // every record in the data.
        while (pos < chars.length) {
            char length = chars[pos];
            pos++;
            out[index] = new String(chars, pos, length).intern();
            pos += length;
            index++;
        }
    }
}
