/*
 * Asks the user to confirm a room join for the item selected on a board. When index is -1, the
 * board's selected value is a direct position in its entries. Otherwise only entries whose
 * template type equals index are counted, so the selection is relative to that filtered view. The
 * chosen item and its template go into a RoomJoinTask, which is handed to the confirm dialog along
 * with a prompt decoded once at class load.
 */
package dorrara;

public final class PageLoadTask implements Action {
    private final int index;
    public final Board context;
    private static final String[] lookupStrings = new String[1];

    static {
        decodeStrings("", 45410, lookupStrings, 0);
        int seed = 1741 << 16 | 1011;
    }

    public PageLoadTask(Board context, int index) {
        this.context = context;
        this.index = index;
    }

    @Override
    public final void execute() {
        context.clearTip();
        // A locked board stops here, after the tip has already been cleared.
        if (Board.isLocked(context)) return;
        Item entry = null;
        int cursor = 0;
        if (index != -1) {
            int total = context.entries.size();
            // For example, with index 2, selected 1 and template types [2, 0, 2]: i=0 matches with
            // cursor 0, i=1 is skipped, and i=2 matches with cursor 1 and is chosen.
            for (int i = 0; i < total; i++) {
                Item candidate = (Item) context.entries.elementAt(i);
                ProfileRecord rec = GameResources.findTemplate(candidate.itemId);
                if (rec.type == index) {
                    if (cursor == context.selected) {
                        entry = candidate;
                        break;
                    }
                    cursor++;
                }
            }
        } else {
            entry = (Item) context.entries.elementAt(context.selected);
        }
        ProfileRecord template = GameResources.findTemplate(entry.itemId);
        Object pending = null;
        // The join task is not run here; it goes to showConfirm, with this task as its first
        // argument.
        Game.showConfirm(lookupStrings[0], new RoomJoinTask(this, template, entry));
    }

    private static int subcodeFor(int id) {
        // Identity for 1 through 5, and 0 for any other id.
        switch (id) {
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

    // XOR-decodes length-prefixed entries of blob into out, starting at index start
    private static void decodeStrings(String blob, int mask, String[] out, int start) {
        char[] chars = blob.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:  key = 0x5D34; break;
                case 1:  key = 0x54DC; break;
                case 2:  key = 0x9C92; break;
                case 3:  key = 33727; break;
                case 4:  key = 0xC505; break;
                case 5:  key = 0x67A1; break;
                default: key = 0xD424; break;
            }
            // Uses the same scheme as the other decoder, but with its own seven-key cycle and mask
            // 45410 from the static block.
            chars[i] ^= mask ^ key;
        }
        int pos = 0;
        int idx = start;
        while (pos < chars.length) {
            char entry_len = chars[pos];
            pos++;
            out[idx] = new String(chars, pos, entry_len).intern();
            pos += entry_len;
            idx++;
        }
    }
}
