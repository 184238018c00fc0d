/*
 * Asks the player to confirm a chosen list entry. execute looks up the entry at the board's
 * current selection and builds a message around its title and index. It then hands the message to
 * Game.showConfirm together with a SceneOpener wrapping this action.
 */
package dorrara;

import java.util.Vector;

public final class ItemInfoAction implements Action {
    /**
     * Its selected index picks the entry from items, so both must list entries in the same order.
     */
    public final Board selection;
    private final Vector items;

    private static final String[] strings;

    public ItemInfoAction(Board il, Vector v) {
        selection = il;
        items = v;
    }

    public final void execute() {
        // Throws if the selection lies outside items or the element is not a Bookmark.
        Bookmark il = (Bookmark) items.elementAt(selection.selected);
        Game.showConfirm(strings[0] + il.title + strings[1] + il.index + strings[2], new SceneOpener(this));
    }

    /**
     * Maps 1 through 5 to themselves and any other value to 0.
     */
    private static int mapSlot(int slot) {
        switch (slot) {
            case 1: return 1;
            case 2: return 2;
            case 3: return 3;
            case 4: return 4;
            case 5: return 5;
            default: return 0;
        }
    }

    static {
        // Uses the same scheme as FlagStore with its own keys and mask, then splits the
        // length-prefixed entries into a three-slot table of message pieces.
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Key pattern repeats every 7 chars
            int key = 0;
            switch (i % 7) {
                case 0: key = 0xB21B; break;
                case 1: key = 0x1427; break;
                case 2: key = 0xFC52; break;
                case 3: key = 0x6CA8; break;
                case 4: key = 0x421F; break;
                case 5: key = 0xDE05; break;
                case 6: key = 0x8201; break;
            }
            chars[i] = (char) (chars[i] ^ key ^ 0x7242);
        }
        String[] table = new String[3];
        int charIndex = 0;
        int slot = 0;
        // Each entry is a length char followed by that many chars
        while (charIndex < chars.length) {
            char len = chars[charIndex++];
            table[slot++] = new String(chars, charIndex, len).intern();
            charIndex += len;
        }
        strings = table;
    }

}
