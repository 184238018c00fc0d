/*
 * Charges the hero the price in a ProfileRecord and appends an Item to the queueItems list of a
 * PurchaseAction4's panel, then shows a message from a one-entry string table built in the static
 * initializer. Repeated execute calls charge and append again each time.
 */
package dorrara;

public final class QueueAddAction implements Action {
    private PurchaseAction4 owner;
    /**
     * count is subtracted from gold without checking that the hero can afford it.
     */
    private final ProfileRecord world;
    private final Item entry;

    public QueueAddAction(PurchaseAction4 shopAction, ProfileRecord button, Item holder) {
        this.owner = shopAction;
        this.world = button;
        this.entry = holder;
    }

    public final void execute() {
        Game.world.hero.gold -= this.world.count;
        PurchaseAction4 shopAction = this.owner;
        shopAction.panel.queueItems.addElement(this.entry);
        // The index expression evaluates to 0, and the flag passed alongside it is false.
        Game.showMessage(strings[(156 - 149 ^ 5) - (821 - 470 ^ 0x15d)], (0xcf ^ 0xcf) != 0);
    }

    /**
     * Returns its argument for 1 through 5 and 0 for any other value.
     */
    private static int mapIndex(int index) {
        switch (index) {
            case 1: return 791 - 790;
            case 2: return 469 - 131 ^ 0x150;
            case 3: return 0xe3 ^ 0xe0;
            case 4: return 0x332 ^ 0x336;
            case 5: return 0x65 ^ 0x60;
        }
        return 825 - 825;
    }

    private static final String[] strings;

    static {
        // The size evaluates to 1, and decoding starts at slot 0.
        strings = new String[(0x289 ^ 0x187) - (1415 - 634)];
        initStrings("",
        29614 - 693 - (1252 - 904) ^ (0x3a7 ^ 0x3b9),
        strings,
        461 - 436 - (0x2cd ^ 0x2ce) ^ (856 - 481 ^ 0x161));
        int i = (0x19c ^ 0x2779) << (0x235 ^ 0x225) | 4983 - 312 ^ 0x6f;
    }

    // Decodes the XOR-packed, length-prefixed string table into dest.
    private static void initStrings(String encryptedStr, int maskBase, String[] dest, int destIndex) {
        char[] chars = encryptedStr.toCharArray();
        // The mask for each char depends on its position modulo 7 and is XORed with maskBase; only
        // 16 bits survive the char assignment.
        for (int i = 489 - 250 ^ 0xef; i < chars.length; ++i) {
            int mask;
            switch (i % (0xf9 ^ 0xfe)) {
                case 0: {
                    mask = 23169 - 292 ^ 0x102;
                    break;
                }
                case 1: {
                    mask = 0x1c9 ^ 0xc986;
                    break;
                }
                case 2: {
                    mask = 42767;
                    break;
                }
                case 3: {
                    mask = 56617;
                    break;
                }
                case 4: {
                    mask = 9879 - 399 ^ 0xe;
                    break;
                }
                case 5: {
                    mask = 0x290 ^ 0x25a4;
                    break;
                }
                default: {
                    mask = 0xc5 ^ 0xdd98;
                    break;
                }
            }
            chars[i] ^= mask ^ maskBase;
        }
        int pos = 205 - 67 ^ 0x8a;
        int destPos = destIndex;
        // Reads a length char, then copies and interns that many chars; a length past the end
        // throws an out-of-bounds exception.
        while (pos < chars.length) {
            int len = chars[pos++];
            dest[destPos++] = new String(chars, pos, len).intern();
            pos += len;
        }
    }
}
