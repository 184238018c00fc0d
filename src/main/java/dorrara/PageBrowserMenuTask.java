/*
 * Builds the page browser's option menu when executed: a remove item, offered only when the
 * selected index is not 0, followed by a back item. Both are labelled with decoded strings and
 * installed into Game.menu. The two item actions get back to the screen through the public owner
 * field.
 */
package dorrara;

import java.util.Vector;

public final class PageBrowserMenuTask implements Action {
    public final PageBrowserScreen owner;
    private static final String[] strings = new String[2];

    static {
        // Loads both labels at class load: strings[0] labels removal and strings[1] going back.
        decode("", 61784, strings, 0);
        int dummy = 927 << 16 | 30424;
    }

    public PageBrowserMenuTask(PageBrowserScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        Vector items = new Vector();
        // The entry at index 0 can never be removed from this menu.
        if (PageBrowserScreen.getSelectedIndex(this.owner) != 0) {
            items.addElement(new MenuItem(strings[0], new PageEntryRemoveAction(this)));
        }
        items.addElement(new MenuItem(strings[1], new PageBrowserBackAction(this)));
        // A new Vector is built on every call, so items from an earlier call are never reused.
        Game.menu.setItems(items, 0);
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
            default:
                return 0;
        }
    }

    // Unmasks the data and splits it into length-prefixed strings.
    private static void decode(String data, int key, String[] out, int offset) {
        char[] chars = data.toCharArray();
        // Masks repeat every 7 positions and are XORed with key to undo the masking in place.
        for (int pos = 0; pos < chars.length; pos++) {
            int mask;
            switch (pos % 7) {
                case 0:
                    mask = 12483;
                    break;
                case 1:
                    mask = 22498;
                    break;
                case 2:
                    mask = 43864;
                    break;
                case 3:
                    mask = 24195;
                    break;
                case 4:
                    mask = 62082;
                    break;
                case 5:
                    mask = 39975;
                    break;
                default:
                    mask = 28824;
                    break;
            }
            chars[pos] ^= key ^ mask;
        }
        int pos = 0;
        int index = offset;
        while (pos < chars.length) {
            // Read as a char, so a length is unsigned and at most 65535.
            char length = chars[pos];
            pos++;
            out[index] = new String(chars, pos, length).intern();
            pos += length;
            index++;
        }
    }
}
