package dorrara;

// Action that sets a game flag and sends the id of the state's current item to the server.
public final class ItemActivator implements Action {

    private ActionRouter router;

    private static final String[] strings;

    public ItemActivator(ActionRouter router) {
        this.router = router;
    }

    public final void execute() {
        Game.showMessage(strings[0], true);
        ServerSender.getInstance().sendIntPair(
                router.item.items[router.item.selectedIndex].id, 3);
    }

    static {
        strings = new String[1];
        decodeStrings("", 2967, strings, 0);
    }

    // Decodes the packed string table: each char is XORed with the key and a
    // position-dependent mask, then the result is split into length-prefixed entries.
    private static void decodeStrings(String source, int keyA, String[] output, int offset) {
        char[] chars = source.toCharArray();
        int mask1 = 0x46E1;
        int mask2 = 0x21E8;
        int mask3 = 0x5AE8;
        int mask4 = 0xFAFF;
        int mask5 = 0xABA9;
        int mask6 = 0x5F63;
        int mask7 = 0xC762;
        for (int i = 0; i < chars.length; i++) {
            int next;
            switch (i % 7) {
                case 0:  next = mask1; break;
                case 1:  next = mask2; break;
                case 2:  next = mask3; break;
                case 3:  next = mask4; break;
                case 4:  next = mask5; break;
                case 5:  next = mask6; break;
                default: next = mask7; break;
            }
            chars[i] ^= next ^ keyA;
        }
        int pos = 0;
        int outIdx = offset;
        while (pos < chars.length) {
            char len = chars[pos];
            output[outIdx++] = new String(chars, pos + 1, len).intern();
            pos += 1 + len;
        }
    }

    private static int indexToValue(int idx) {
        switch (idx) {
            case 0: return 0;
            case 1: return 1;
            case 2: return 2;
            case 3: return 3;
            case 4: return 4;
            case 5: return 5;
        }
        return 0;
    }
}
