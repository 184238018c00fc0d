/*
 * Holds a message and, when run as an Action, writes one line to DebugLog that combines three
 * fixed strings with the message and the current hero's name.
 */
package dorrara;

public final class LogTask implements Action {

    private final String message;

    public LogTask(PacketDispatcher dispatcher, String message) {
        this.message = message;
    }

    @Override
    public final void execute() {
        // The hero name is read when execute runs, not at construction, so Game.world.hero must be
        // set by then. The pieces join in the order strings[0], message, strings[1], hero name,
        // strings[2].
        DebugLog.log(new StringBuffer(strings[0])
                .append(message)
                .append(strings[1])
                .append(Game.world.hero.name)
                .append(strings[2])
                .toString());
    }

    private static int indexFor(int index) {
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

    /**
     * Holds three entries, used as the prefix, the separator before the hero name and the closing
     * text.
     */
    private static final String[] strings = new String[3];

    static {
        decodeStrings("", 669, strings, 0);
        int i = 0x32602F75;
    }

    /**
     * Characters are XORed with the seed and one of seven constants picked by index modulo 7. They
     * are then split into length-prefixed strings, each interned, stored from slot dest onward.
     */
    private static void decodeStrings(String data, int seed, String[] output, int dest) {
        char[] chars = data.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            switch (i % 7) {
                case 0:
                    chars[i] ^= seed ^ 8371;
                    break;
                case 1:
                    chars[i] ^= seed ^ 41955;
                    break;
                case 2:
                    chars[i] ^= seed ^ 53007;
                    break;
                case 3:
                    chars[i] ^= seed ^ 50681;
                    break;
                case 4:
                    chars[i] ^= seed ^ 47615;
                    break;
                case 5:
                    chars[i] ^= seed ^ 16591;
                    break;
                default:
                    chars[i] ^= seed ^ 16171;
                    break;
            }
        }

        int idx = 0;
        for (int k = dest; idx < chars.length; k++) {
            int len = chars[idx++];
            output[k] = new String(chars, idx, len).intern();
            idx += len;
        }
    }
}
