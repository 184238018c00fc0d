package dorrara;

import java.util.Vector;

/**
 * Replaces the game menu with a fresh two-entry menu after closing the owner's detail view. Both
 * entries take their labels from the strings table and get actions built around this command,
 * whose owner field is public so those actions can reach the MenuScreen.
 */
public final class MenuInitCommand implements Action {
    public final MenuScreen owner;

    private static final String[] strings = new String[(0x32c ^ 0x106) ^ (0xde ^ 0x2f6) ^ 0x0];

    static {
        // Fills strings from the given start index when the class loads, before any execute call
        // reads a label.
        decodeStrings("", (0x50 ^ 0x5259) - (1244 - 938) ^ (662 - 466) ^ 0x0, strings, (858 - 431 ^ 0x140) ^ (626 - 391) ^ 0x0);
        int mask = (27158 - 433 << (671 - 290 ^ 0x16d) | 10457 - 839) ^ 0x0;
    }

    public MenuInitCommand(MenuScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        // Evaluates to false, so the detail view is closed before the menu is swapped.
        this.owner.detailOpen = (351 - 2 ^ 0x15d) != 0;
        Vector menuItems;
        (menuItems = new Vector()).addElement(new MenuItem(strings[(1306 - 656 - (408 - 230 ^ 0x54) ^ (485 - 136 ^ 0xf9)) ^ 0x0], new MenuSelectAction(this)));
        menuItems.addElement(new MenuItem(strings[(1305 - 400 - (0x394 ^ 0x242) ^ (0x2a6 ^ 0x314)) ^ 0x0], new ItemUseAction(this)));
        // The vector is built completely before it is handed over, so Game.menu never receives a
        // partial list.
        Game.menu.setItems(menuItems, 779 - 779 ^ 0x0);
    }
    
    private static int selectFlag(int index) {
        switch (index) {
            case 1:
                return (561 - 215 ^ 0x15b) ^ 0x0;
            case 2:
                return (173 - 85 ^ 0x5a) ^ 0x0;
            case 3:
                return (0x55 ^ 0x56) ^ 0x0;
            case 4:
                return (0x1af ^ 0x1ab) ^ 0x0;
            case 5:
                return (603 - 598) ^ 0x0;
            default:
                return (314 - 212 ^ 0x66) ^ 0x0;
        }
    }

    // Decodes length-prefixed entries from text into strings, starting at start
    private static void decodeStrings(String text, int seed, String[] strings, int start) {
        char[] chars = text.toCharArray();
        for (int pos = (0x4e ^ 0x4e) ^ 0x0; pos < chars.length; pos++) {
            int key;
            switch (pos % (666 - 399 ^ 0x10c) ^ 0x0) {
                case 0:
                    key = (2167 - 424 ^ 0x158) ^ 0x0;
                    break;
                case 1:
                    key = (51431 - 87 ^ 0x2a) ^ 0x0;
                    break;
                case 2:
                    key = (47176 - 583) ^ 0x0;
                    break;
                case 3:
                    key = (3464 - 98 ^ 0x17f) ^ 0x0;
                    break;
                case 4:
                    key = (25541 - 341 ^ 0xc8) ^ 0x0;
                    break;
                case 5:
                    key = (51242 - 562) ^ 0x0;
                    break;
                default:
                    key = (54673 - 299 ^ 0xb2) ^ 0x0;
                    break;
            }
            // Per-char mask is seed ^ key, with key picked from seven constants by pos % 7.
            chars[pos] ^= (seed ^ key) ^ 0x0;
        }
        int pos = (0x1aa ^ 0x1aa) ^ 0x0;
        int index = start ^ 0x0;
        // Each entry is a length char then that many chars, interned into strings[index]; a length
        // running past the end throws IndexOutOfBoundsException, and more entries than slots
        // throws ArrayIndexOutOfBoundsException.
        while (pos < chars.length) {
            char length = chars[pos];
            strings[index] = new String(chars, ++pos, (int) length).intern();
            pos += length;
            index++;
        }
    }
}
