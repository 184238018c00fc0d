/*
 * Opens a confirmation popup for the item selected in the owning menu's active tab. The item is
 * looked up in MenuScreen.tabItems, a vector of per-tab vectors, using the owner's tab index and
 * selection. The popup is the shared text panel, set up with a ConfirmSelection that carries this
 * action and the item. The static initializer unpacks the prompt text once.
 */
package dorrara;

import java.util.Vector;

public final class ItemUseAction implements Action {

    public final MenuInitCommand target;
    private static final String[] strings = new String[1];

    static {
        decryptAll("", 1236, strings, 0);
        int padding = 9084 << 16 | 17561;
    }

    public ItemUseAction(MenuInitCommand target) {
        this.target = target;
    }

    public final void execute() {
        // A negative selection means nothing is picked, so no popup is opened.
        if (this.target.owner.selection < 0) {
            return;
        }
        // The outer vector is indexed by tab and the inner one by selection; a selection past the
        // end of that tab's list makes elementAt throw.
        Item item = (Item) ((Vector) MenuScreen.tabItems.elementAt(MenuScreen.getTabIndex(this.target.owner))).elementAt(this.target.owner.selection);
        Game.textPanel.setup(strings[0], new ConfirmSelection(this, item), 3, 10, true);
        Game.popup = Game.textPanel;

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

    // Undoes the XOR mask and splits the result into length-prefixed strings.
    private static void decryptAll(String encrypted, int key, String[] target, int offset) {
        char[] chars = encrypted.toCharArray();
        for (int pos = 0; pos < chars.length; pos++) {
            int mask;
            switch (pos % 7) {

                case 0:
                    mask = 63879;
                    break;

                case 1:
                    mask = 45159;
                    break;

                case 2:
                    mask = 2348;
                    break;

                case 3:
                    mask = 53507;
                    break;

                case 4:
                    mask = 50528;
                    break;

                case 5:
                    mask = 18663;
                    break;

                default:
                    mask = 45187;
                    break;
            }
            // The masks repeat every 7 positions, so position 7 reuses the case 0 mask.
            chars[pos] ^= key ^ mask;
        }

        int pos = 0;
        int index = offset;
        while (pos < chars.length) {
            char size = chars[pos];
            pos++;
            target[index] = new String(chars, pos, size).intern();
            pos += size;
            index++;
        }
    }
}
