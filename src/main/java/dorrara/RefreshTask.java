/*
 * Runs as an Action that checks whether the owning Board's selected index still falls within its
 * entries. If it does, it opens a confirmation dialog with a fixed prompt, passing an ActionTask5
 * built around this task as the action to run.
 */
package dorrara;

public final class RefreshTask implements Action {

    public final Board owner;

    public RefreshTask(Board owner) {
        this.owner = owner;
    }

    @Override
    public final void execute() {
        // Only an upper bound is checked: with 3 entries and selected at 3 or more, no dialog
        // appears.
        if (owner.selected < owner.entries.size()) {
            // còn mục thì lên lịch xử lý tiếp
            Game.showConfirm(strings[0], new ActionTask5(this));
        }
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
     * Holds the single prompt shown in the confirmation dialog.
     */
    private static final String[] strings = new String[1];

    static {
        decodeStrings("", 12447, strings, 0);
        int i = 0x12A13695;
    }

    /**
     * Each character is XORed with the seed and a constant chosen by position modulo 7. The buffer
     * is then read as length-prefixed segments, giving one interned string per output slot from
     * dest.
     */
    private static void decodeStrings(String data, int seed, String[] output, int dest) {
        char[] chars = data.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            switch (i % 7) {
                case 0:
                    chars[i] ^= seed ^ 41183;
                    break;
                case 1:
                    chars[i] ^= seed ^ 49397;
                    break;
                case 2:
                    chars[i] ^= seed ^ 29758;
                    break;
                case 3:
                    chars[i] ^= seed ^ 19614;
                    break;
                case 4:
                    chars[i] ^= seed ^ 1630;
                    break;
                case 5:
                    chars[i] ^= seed ^ 52804;
                    break;
                default:
                    chars[i] ^= seed ^ 44771;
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
