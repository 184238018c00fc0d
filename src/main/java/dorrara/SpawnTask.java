/*
 * Shows Game.textPanel with a decoded message and makes it the active popup. The panel receives a
 * new PurchaseAction5 built from this task and the points and key captured at construction. The
 * message comes from strings, filled once at class load by decode.
 */
package dorrara;

public final class SpawnTask implements Action {
    public final Camera target;
    /**
     * Stored by reference, not copied, so changes the caller makes to the array show up in later
     * executes.
     */
    private final short[] points;
    private final int key;
    private static final String[] strings = new String[1];

    static {
        decode("", 24124, strings, 0);
        int dummy = 18939 << 16 | 26740;
    }

    public SpawnTask(Camera target, short[] points, int key) {
        this.target = target;
        this.points = points;
        this.key = key;
    }

    public final void execute() {
        // A fresh PurchaseAction5 is made on each execute.
        Game.textPanel.setup(strings[0], new PurchaseAction5(this, this.points, this.key), 0, 25, true);
        // Popup is assigned only after setup, so the panel is configured before it becomes the
        // active popup.
        Game.popup = Game.textPanel;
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
            // Same scheme as the other decode methods but with its own seven masks; e.g. position
            // 3 uses 9471 and position 7 wraps back to 12819.
            switch (pos % 7) {
                case 0:
                    mask = 12819;
                    break;
                case 1:
                    mask = 49194;
                    break;
                case 2:
                    mask = 52455;
                    break;
                case 3:
                    mask = 9471;
                    break;
                case 4:
                    mask = 65014;
                    break;
                case 5:
                    mask = 56600;
                    break;
                default:
                    mask = 6644;
                    break;
            }
            chars[pos] ^= key ^ mask;
        }
        int pos = 0;
        int index = offset;
        while (pos < chars.length) {
            char length = chars[pos];
            pos++;
            out[index] = new String(chars, pos, length).intern();
            pos += length;
            index++;
        }
    }
}
