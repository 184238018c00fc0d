/*
 * Builds the popup menu for an ItemSlotScreen's cancel button. execute creates a first entry bound
 * to a StateUpdater and, unless Game.isDemo is set, a second entry bound to a PendingActionTask.
 * Both entries receive this action, which exposes the host screen. It hands the list to Game.menu
 * with 3 and clears any popup. Entry labels come from a two-slot table filled once by the static
 * initializer.
 */
package dorrara;

import java.util.Vector;

public final class ItemSlotMenuAction implements Action {
    public final ItemSlotScreen host;

    /**
     * 784 - 234 - (1252 - 803) is 101, and 0x37b ^ 0x31c is 103, so the table has 101 ^ 103 = 2
     * slots.
     */
    private static final String[] stringTable = new String[784 - 234 - (1252 - 803) ^ (0x37b ^ 0x31c)];

    public ItemSlotMenuAction(ItemSlotScreen host) {
        this.host = host;
    }

    static {
        // The start index 206 - (424 ^ 0x166) works out to 206 - 206 = 0, so decoding fills the
        // table from its first slot.
        fillStringTable("", (17030 - 56 ^ 0x95) - (0x1e8 ^ 0x345), stringTable, 491 - 285 - (491 - 67 ^ 0x166));
        int seed = 11666 - 655 << (0x19 ^ 9) | 29198 - 184;
    }

    public final void execute() {
        Vector menu;
        (menu = new Vector()).addElement(new MenuItem(stringTable[1103 - 829 ^ (781 - 375 ^ 0x84)], new StateUpdater(this)));
        if (!Game.isDemo) {
            // (725 ^ 0x59) - 651 is 652 - 651 = 1, so the optional entry takes label 1.
            menu.addElement(new MenuItem(stringTable[(1136 - 411 ^ 0x59) - (1595 - 944)], new PendingActionTask(this)));
        }

        Game.menu.setItems(menu, 905 - 902);
        Game.popup = null;
    }

    /**
     * Each case works out to its own number (e.g. 321 ^ 0x140 = 1, 172 ^ 0xa8 = 4), and the
     * fallback is 0.
     */
    private static int mapSlot(int index) {
        switch (index) {
            case 1:
                return 509 - 188 ^ 0x140;
            case 2:
                return 406 - 131 ^ 0x111;
            case 3:
                return 0x2b3 ^ 0x2b0;
            case 4:
                return 212 - 40 ^ 0xa8;
            case 5:
                return 710 - 705;
        }
        return 0x245 ^ 0x245;
    }

    /**
     * Each char is XORed with key and a mask that repeats every 7 positions; then each entry is
     * read as a length char followed by that many chars and interned into table, one slot per
     * entry from start.
     */
    private static void fillStringTable(String text, int key, String[] table, int start) {
        char[] chars = text.toCharArray();
        for (int idx = 307 - 271 ^ 0x24; idx < chars.length; idx++) {
            int mask;
            switch (idx % (512 - 505)) {
                case 0:
                    mask = 0x5e ^ 0x9f42;
                    break;
                case 1:
                    mask = 58321 - 478;
                    break;
                case 2:
                    mask = 0x28d ^ 0xfd7f;
                    break;
                case 3:
                    mask = 0x156 ^ 0xca8c;
                    break;
                case 4:
                    mask = 18435 - 525;
                    break;
                case 5:
                    mask = 45016 - 742;
                    break;
                default:
                    mask = 46363 - 913;
                    break;
            }
            chars[idx] ^= key ^ mask;
        }
        int idx = 410 - 410;
        int slot = start;
        while (idx < chars.length) {
            char length = chars[idx++];
            table[slot++] = new String(chars, idx, length).intern();
            idx += length;
        }
    }
}
