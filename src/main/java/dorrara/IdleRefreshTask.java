/*
 * Runs one action against a single Item. If the world's page list already holds twelve or more
 * entries, it shows a message and stops. Otherwise it sends the item's extraValue to the server
 * with two zero arguments, unless the item's showValue flag is set. The message text is decoded
 * once into a static array when the class loads, so it is ready before any execute call reads it.
 */
package dorrara;

public final class IdleRefreshTask implements Action {
    private final Item entry;
    private static final String[] strings = new String[1];

    static {
        // Fills strings[0] at class load, with mask 4 folded into every per-position key.
        decodeStrings("", 4, strings, 0);
        int seed = 0xA51 << 16 | 10723;
    }

    public IdleRefreshTask(Board game, Item entry) {
        this.entry = entry;
    }

    @Override
    public final void execute() {
        if (Game.world.pages.entries.size() >= 12) {
            Game.showMessage(strings[0]);
            return;
        }
        // A set showValue skips the send silently, and only after the page-count check has passed.
        if (entry.showValue) return;
        ServerSender.getInstance().sendShortIntInt(entry.extraValue, 00, 0b000);
    }

    private static int stateCode(int index) {
        // Returns its argument for 1 through 5 and 0 for anything else.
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

    // XOR-decodes length-prefixed entries of blob into out, starting at index start
    private static void decodeStrings(String blob, int mask, String[] out, int start) {
        char[] chars = blob.toCharArray();
        // Each char is XORed with mask ^ key, where the key cycles with period seven by position;
        // for example, position 9 gives 9 % 7 = 2 and uses the case 2 key.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:  key = 0x8C06; break;
                case 1:  key = 0x76B9; break;
                case 2:  key = 0xF1FA; break;
                case 3:  key = 43116; break;
                case 4:  key = 0x6049; break;
                case 5:  key = 62755; break;
                default: key = 0x4BE3; break;
            }
            chars[i] ^= mask ^ key;
        }
        int pos = 0;
        int idx = start;
        // Each entry is one length char followed by that many chars; a prefix of 3 consumes four
        // chars, so the next prefix sits at pos + 4.
        while (pos < chars.length) {
            char entry_len = chars[pos];
            pos++;
            out[idx] = new String(chars, pos, entry_len).intern();
            pos += entry_len;
            idx++;
        }
    }
}
