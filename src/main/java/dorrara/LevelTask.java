/*
 * Action that shows the first string of its decoded table as a message, then sends the id of the
 * session item's selected slot, paired with 2, through the shared ServerSender. The string table
 * is filled once, by decodeStrings in the static initializer.
 */
package dorrara;

public final class LevelTask implements Action {

    private ActionRouter session;

    private static final String[] strings = new String[1];

    static {
        String k = "";
        decodeStrings(k, 46175, strings, 0);
        char[] h = k.toCharArray();
        int i = 19118 << 16 | 22185;
    }

    public LevelTask(ActionRouter session) {
        this.session = session;
    }

    /**
     * The slot is read through session.item at call time, so selectedIndex must index into slots
     * or the call throws after the message is already shown.
     */
    public final void execute() {
        Game.showMessage(strings[0], true);
        ServerSender.getInstance().sendIntPair(
                this.session.item.slots[this.session.item.selectedIndex].id, 2);
    }

    /**
     * Returns its argument for 0 to 5 and 0 for any other value, so 7 or -1 both give 0.
     */
    private static int clampIndex(int value) {
        switch (value) {
            case 0:
                return 0;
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

    /**
     * Unmasks each character by XOR with seed and one of seven constants picked by position modulo
     * 7, then splits the result into length-prefixed strings stored from destStart onward. For
     * example, length char 2, 'a', 'b', length char 1, 'c' yields "ab" then "c".
     */
    private static void decodeStrings(String data, int seed, String[] dest, int destStart) {
        char[] buf = data.toCharArray();
        for (int i = 0; i < buf.length; i++) {
            int m;
            switch (i % 7) {
                case 0:
                    m = 0xb65d;
                    break;
                case 1:
                    m = 0x8dc9;
                    break;
                case 2:
                    m = 26124;
                    break;
                case 3:
                    m = 0x5940;
                    break;
                case 4:
                    m = 0x631f;
                    break;
                case 5:
                    m = 0x9b7;
                    break;
                default:
                    m = 48426;
                    break;
            }
            buf[i] ^= seed ^ m;
        }
        // Each entry is a length character followed by that many characters.
        int cursor = 0;
        int idx = destStart;
        while (cursor < buf.length) {
            int len = buf[cursor];
            cursor++;
            dest[idx] = new String(buf, cursor, len).intern();
            cursor += len;
            idx++;
        }
    }
}
