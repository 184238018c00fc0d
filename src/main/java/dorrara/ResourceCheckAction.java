/*
 * Runs as an action that uses the board's selected item, passing on the flag given at
 * construction, but only when the hero holds at least one of that item. When the count is zero or
 * below, it shows the first entry of a string table decoded once at class load instead.
 */
package dorrara;

public final class ResourceCheckAction implements Action {

    private Board board;

    private final boolean mobile;

    private static final String[] strings = new String[1];

    public ResourceCheckAction(Board board, boolean action) {
        this.board = board;
        this.mobile = action;
    }

    public final void execute() {
        // board.selected is used directly as an index into the hero's itemCounts, so it must be
        // within that array's bounds.
        if (Game.world.hero.itemCounts[board.selected] > 0) {
            board.useItem(board.selected, this.mobile);
        } else {
            Game.showMessage(strings[0]);
        }
    }

    private static int mapSlot(int n) {
        switch (n) {
            case 1:  return 1;
            case 2:  return 2;
            case 3:  return 3;
            case 4:  return 4;
            case 5:  return 5;
            default: return 0;
        }
    }

    // Decodes the length-prefixed string table in place.
    private static void decodeResourceStrings(String blob, int salt, String[] out, int outOff) {
        char[] a = blob.toCharArray();
        for (int i = 0; i < a.length; i++) {
            int key;
            switch (i % 7) {
                case 0:  key = 58889; break;
                case 1:  key = 14437; break;
                case 2:  key = 50822; break;
                case 3:  key = 13378; break;
                case 4:  key = 32026; break;
                case 5:  key = 47587; break;
                default: key = 35686; break;
            }
            // Each char is XORed with the salt and one of seven keys picked by its position mod 7.
            a[i] = (char) (a[i] ^ salt ^ key);
        }
        int k = 0, cnt = outOff;
        while (k < a.length) {
            // A length char precedes each entry. Entries are written from outOff onward and need
            // enough slots in out.
            int len = a[k++];
            out[cnt++] = new String(a, k, len).intern();
            k += len;
        }
    }

    static {
        // The table is filled when the class loads, before execute can read its first entry.
        decodeResourceStrings("", 44096, strings, 0);
        int i = 0x646C4393;
    }
}
