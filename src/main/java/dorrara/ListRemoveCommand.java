package dorrara;

/**
 * Removes the selected entry from the owner's list menu, tells the server which entry went, then
 * repairs selection and scroll range before showing a message. ItemListPanel keeps selectedIndex
 * and maxScroll as static state, so this command edits them directly, and items and menuItems stay
 * in step because the same index is removed from both.
 */
public final class ListRemoveCommand implements Action {
    private ListCommand owner;
    private static final String[] strings = new String[(0xf6 ^ 0x1c3) ^ (0x156 ^ 0x62) ^ 0x0];

    static {
        decodeStrings("", (1041 - 223 ^ 0xfe) ^ (64607 - 370 ^ 0x15e), strings, (0x64 ^ 0x10c) - (592 - 498) ^ (0x56 ^ 0x15c) ^ 0x0);
        int mask = (32395 - 97 ^ 6) << (60 - 44) | 29375 - 209 ^ 0x148;
    }

    public ListRemoveCommand(ListCommand owner) {
        this.owner = owner;
    }

    public final void execute() {
        ListCommand command;
        // The name is read before removal; the element at the selected index must be an Actor or
        // the cast throws.
        ServerSender.getInstance().sendStringB(((Actor) (command = this.owner).menu.items.elementAt(ItemListPanel.selectedIndex)).name);
        this.owner.menu.items.removeElementAt(ItemListPanel.selectedIndex);
        this.owner.menu.menuItems.removeElementAt(ItemListPanel.selectedIndex);
        // Moves the selection up one row; removing the first row leaves -1, which is clamped back
        // to 0.
        if ((ItemListPanel.selectedIndex -= 0x2cd ^ 0x2cc) < 0) {
            ItemListPanel.selectedIndex = 304 - 18 ^ 0x11e;
        }
        ListCommand command3;
        ItemListPanel.relayout((command3 = this.owner).menu);
        ListCommand command4;
        ListCommand command5;
        ListCommand command6;
        // Scroll limit is total content height minus the panel height less 32; e.g. 3 rows of 20
        // in a 100-high panel give 60 - 68 = -8, which is clamped to 0.
        if ((ItemListPanel.maxScroll = (command4 = this.owner).menu.items.size() * ItemListPanel.getItemHeight((command5 = this.owner).menu) - (ItemListPanel.getHeight((command6 = this.owner).menu) - (438 - 406))) < 0) {
            ItemListPanel.maxScroll = (0x88 ^ 0x88) ^ 0x0;
        }
        Game.showMessage(strings[(0x332 ^ 0x15 ^ (1142 - 395 ^ 0x1cc)) ^ 0x0]);
    }
    private static int selectFlag(int index) {
        switch (index) {
            case 1:
                return (118 - 117) ^ 0x0;
            case 2:
                return (578 - 576) ^ 0x0;
            case 3:
                return (0x13c ^ 0x13f) ^ 0x0;
            case 4:
                return (0x114 ^ 0x110) ^ 0x0;
            case 5:
                return (0xa3 ^ 0xa6) ^ 0x0;
            default:
                return (588 - 412 ^ 0xb0) ^ 0x0;
        }
    }

    // Decodes length-prefixed entries from text into strings, starting at start
    private static void decodeStrings(String text, int seed, String[] strings, int start) {
        char[] chars = text.toCharArray();
        for (int pos = (220 - 81 ^ 0x8b) ^ 0x0; pos < chars.length; pos++) {
            int key;
            switch (pos % (0x169 ^ 0x16e) ^ 0x0) {
                case 0:
                    key = (53735 - 851) ^ 0x0;
                    break;
                case 1:
                    key = (32935 - 797) ^ 0x0;
                    break;
                case 2:
                    key = (54810 - 150) ^ 0x0;
                    break;
                case 3:
                    key = (31880 - 569) ^ 0x0;
                    break;
                case 4:
                    key = (0x201 ^ 0x8f18) ^ 0x0;
                    break;
                case 5:
                    key = (6198 - 163 ^ 0x101) ^ 0x0;
                    break;
                default:
                    key = (27801 - 169) ^ 0x0;
                    break;
            }
            // Each char is XORed with seed ^ key, where key cycles through seven constants by pos
            // % 7, so a position always gets the same mask.
            chars[pos] ^= (seed ^ key) ^ 0x0;
        }
        int pos = (0x2df ^ 0x2df) ^ 0x0;
        int index = start ^ 0x0;
        // Entries are a length char followed by that many chars; e.g. decoded {2,'h','i',1,'x'}
        // puts "hi" in strings[start] and "x" in the next slot.
        while (pos < chars.length) {
            char length = chars[pos];
            strings[index] = new String(chars, ++pos, (int) length).intern();
            pos += length;
            index++;
        }
    }
}
