/*
 * Builds the options menu for a MenuScreen. It first closes the screen's detail view, then offers
 * up to two items and hands them to the global menu. One item needs a positive credit balance; the
 * other needs a non-empty entry list and a non-negative selection. Item labels come from a table
 * that decrypt fills in the static initializer.
 */
package dorrara;

import java.util.Vector;

public final class OptionsMenuAction implements Action {

    public final MenuScreen owner;
    private final Vector entries;
    private static final String[] strings = new String[2];

    public OptionsMenuAction(MenuScreen owner, Vector entries) {
        this.owner = owner;
        this.entries = entries;
    }

    public final void execute() {
        // 322 - 322 > 0 is false, so the detail view is always closed before the menu opens.
        this.owner.detailOpen = 322 - 322 > 0;
        Vector items = new Vector<MenuItem>();
        // With no credits and no usable selection, the list stays empty and setItems still
        // receives it.
        if (MenuScreen.credits > 0L) {
            items.addElement(new MenuItem(strings[0], new ShutdownTask(this)));
        }
        // Both checks must hold: a negative selection blocks the refresh item even when entries
        // exist.
        if (this.entries.size() > 0 && this.owner.selection >= 0) {
            items.addElement(new MenuItem(strings[1], new OwnerRefreshAction(this)));
        }
        Game.menu.setItems(items, 2);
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
        }
        return 0;
    }

    static {
        decrypt("", 21081, strings, 0);
        int padding = 28185 << 16 | 28327;
    }

    // Undoes the XOR mask and splits the result into length-prefixed strings.
    private static void decrypt(String encrypted, int key, String[] target, int offset) {
        char[] chars = encrypted.toCharArray();
        for (int pos = 0; pos < chars.length; pos++) {
            int mask;
            // The mask is chosen by position modulo 7 and combined with the key, so the same seven
            // masks repeat across the string.
            switch (pos % 7) {

                case 0:
                    mask = 55101;
                    break;

                case 1:
                    mask = 59725;
                    break;

                case 2:
                    mask = 9129;
                    break;

                case 3:
                    mask = 56434;
                    break;

                case 4:
                    mask = 1319;
                    break;

                case 5:
                    mask = 862;
                    break;

                default:
                    mask = 48634;
                    break;
            }
            chars[pos] ^= key ^ mask;
        }

        int pos = 0;
        int index = offset;
        // Each record is one length char followed by that many chars, stored as interned strings
        // from offset onward.
        while (pos < chars.length) {
            char size = chars[pos];
            pos++;
            target[index] = new String(chars, pos, size).intern();
            pos += size;
            index++;
        }
    }
}
