/*
 * Charges the hero the price held in a ProfileRecord and appends an Item to the queueItems list of
 * the SlotClickAction's target, then shows a message from a one-entry string table that the static
 * initializer fills. Each execute call repeats both the charge and the append.
 */
package dorrara;

public final class HistoryAddAction implements Action {
    private SlotClickAction owner;
    /**
     * Its count is the amount subtracted from the hero's gold; no balance check is made here, so
     * gold can drop below zero.
     */
    private final ProfileRecord world;
    private final Item entry;

    public HistoryAddAction(SlotClickAction slotAction, ProfileRecord button, Item holder) {
        this.owner = slotAction;
        this.world = button;
        this.entry = holder;
    }

    public final void execute() {
        Game.world.hero.gold -= this.world.count;
        SlotClickAction slotAction = this.owner;
        slotAction.target.queueItems.addElement(this.entry);
        // The index expression evaluates to 0 and the second argument to false.
        Game.showMessage(strings[895 - 492 ^ 0xeb ^ 539 - 163], (0x34e ^ 0x34e) != 0);
    }

    /**
     * Returns its argument for 1 through 5 and 0 for any other value.
     */
    private static int mapIndex(int index) {
        switch (index) {
            case 1: return 599 - 598;
            case 2: return 0x397 ^ 0x395;
            case 3: return 72 - 69;
            case 4: return 0x150 ^ 0x154;
            case 5: return 0x162 ^ 0x167;
        }
        return 604 - 604;
    }

    private static final String[] strings;

    static {
        // The size evaluates to 1, and the decode below writes from slot 0.
        strings = new String[(331 - 120 ^ 0x1ce) - (0x3c6 ^ 0x3d3) ^ 906 - 641];
        initStrings("",
        (0x133 ^ 0x5bda) - (877 - 389),
        strings,
        (910 - 124 ^ 0xb1) - (1501 - 570));
        int i = (18514 - 325 ^ 0x86) << (0x2c9 ^ 0x2d9) | 29736 - 415 ^ 0x174;
    }

    // Decodes the XOR-packed, length-prefixed string table into dest.
    private static void initStrings(String encryptedStr, int maskBase, String[] dest, int destIndex) {
        char[] chars = encryptedStr.toCharArray();
        // Each char is XORed with a mask chosen by its position modulo 7 and with maskBase; the
        // char compound assignment keeps only the low 16 bits.
        for (int i = 0x1e2 ^ 0x1e2; i < chars.length; ++i) {
            int mask;
            switch (i % (713 - 706)) {
                case 0: {
                    mask = 31819 - 530;
                    break;
                }
                case 1: {
                    mask = 10043 - 13 ^ 0x1bd;
                    break;
                }
                case 2: {
                    mask = 2079 - 433 ^ 0x1dd;
                    break;
                }
                case 3: {
                    mask = 37156 - 428 ^ 0x1a7;
                    break;
                }
                case 4: {
                    mask = 0x68 ^ 0xa34c;
                    break;
                }
                case 5: {
                    mask = 0x70 ^ 0xef9b;
                    break;
                }
                default: {
                    mask = 45553 - 536;
                    break;
                }
            }
            chars[i] ^= mask ^ maskBase;
        }
        int pos = 520 - 72 ^ 0x1c0;
        int destPos = destIndex;
        // Each decoded entry is a length char followed by that many chars, so 2,'a','b',1,'c'
        // yields "ab" then "c". A length past the end, or more entries than dest holds, throws an
        // out-of-bounds exception.
        while (pos < chars.length) {
            int len = chars[pos++];
            dest[destPos++] = new String(chars, pos, len).intern();
            pos += len;
        }
    }
}
