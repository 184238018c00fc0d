/*
 * Acts on an item list panel: with no menu items it shows a message, otherwise it calls
 * Game.showConfirm with a ListRemoveCommand wrapping itself. Both texts come from a static table
 * filled once by decodeStrings when the class loads.
 */
package dorrara;

public final class ListCommand implements Action {
    public final ItemListPanel menu;
    private static final String[] strings = new String[2];
    static {
        decodeStrings("", 58248, strings, 0);
    }

    public ListCommand(ItemListPanel menu) {this.menu = menu;}

    public final void execute() {
        if (menu.menuItems.size() == 0) {
            Game.showMessage(strings[0]);
        } else {
            Game.showConfirm(strings[1], new ListRemoveCommand(this));
        }
    }

    /**
     * Restores each char by XOR with key and one of seven masks chosen by position mod 7, so
     * position 9 uses the case-2 mask. It then splits the result into length-prefixed strings,
     * interned and stored in out from slot start onward.
     */
    private static void decodeStrings(String data, int key, String[] out, int start) {
        char[] chars = data.toCharArray();
        for (int pos = 0; pos < chars.length; pos++) {
            int mask;
            switch (pos % 7) {
                case 0:
                    mask = 0x4a7;
                    break;
                case 1:
                    mask = 0x6d41;
                    break;
                case 2:
                    mask = 40556;
                    break;
                case 3:
                    mask = 0xec48;
                    break;
                case 4:
                    mask = 0xab3a;
                    break;
                case 5:
                    mask = 34251;
                    break;
                default:
                    mask = 0xbfa8;
                    break;
            }
            chars[pos] ^= key ^ mask;
        }
        // each entry is a length char followed by that many chars
        int pos = 0;
        int slot = start;
        while (pos < chars.length) {
            char length = chars[pos];
            pos++;
            out[slot] = new String(chars, pos, length).intern();
            pos += length;
            slot++;
        }
    }
}
