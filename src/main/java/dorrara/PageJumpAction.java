/*
 * Action that reads a number typed into the text panel, checks it against an item's bounds and
 * asks for confirmation. The value must lie strictly between range.tier and range.price, or a
 * message naming both bounds is shown instead. A value that passes goes to showConfirm together
 * with an IndexedAction3 built from this action and the value. Any exception, such as text that
 * does not parse, closes the dialog and shows a fixed message.
 */
package dorrara;

public final class PageJumpAction implements Action {

    public final ShowDialogCommand owner;
    private final Item range;

    public PageJumpAction(ShowDialogCommand menu, Item pager) {
        this.owner = menu;
        this.range = pager;
    }

    public final void execute() {
        try {
            String raw = Game.textPanel.layout.getText();
            int page = Integer.parseInt(raw);
            // The dialog is closed here only after parseInt succeeds. If parsing throws, the catch
            // block closes it, so the dialog is closed on either path.
            Game.closeDialog();
            // Example: with tier 2 and price 10, pages 3 to 9 pass, and entering 2 or 10 shows the
            // bounds message.
            if (page < 0 || page <= range.tier || page >= range.price) {
                Game.showMessage(new StringBuffer(strings[0]).append(range.tier).append(strings[1]).append(range.price).toString());
                return;
            }
            // The prompt joins table entries with the item name from getItemInfo and the page
            // number.
            Game.showConfirm(new StringBuffer(strings[2])
                    .append(range.getItemInfo().name)
                    .append(strings[3])
                    .append(page).append(strings[4]).toString(),
                    new IndexedAction3(this, page));
        } catch (Exception e) {
            Game.closeDialog();
            Game.showMessage(strings[5]);
        }
    }
    /**
     * Six entries: 0 and 1 frame the bounds message, 2 to 4 the confirmation text, and 5 the error
     * message.
     */
    private static final String[] strings = new String[6];

    static {
        initStrings("", 47089, strings, 0);
        int seed = 0x4a50445e;
    }

    private static int shiftFor(int key) {
        switch (key) {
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

    // Decodes the packed table: each entry is a length char followed by that many chars.
    private static void initStrings(String string, int key, String[] strings, int start) {
        char[] c = string.toCharArray();
        for (int i = 0; i < c.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 14321;
                    break;
                case 1:
                    mask = 28497;
                    break;
                case 2:
                    mask = 11807;
                    break;
                case 3:
                    mask = 0x61ab;
                    break;
                case 4:
                    mask = 0xabd2;
                    break;
                case 5:
                    mask = 12223;
                    break;
                default:
                    mask = 0xa6bc;
                    break;
            }
            c[i] ^= key ^ mask;
        }
        int pos = 0;
        int index = start;
        while (pos < c.length) {
            int length = c[pos];
            pos++;
            strings[index] = new String(c, pos, length).intern();
            pos += length;
            index++;
        }
    }
}
