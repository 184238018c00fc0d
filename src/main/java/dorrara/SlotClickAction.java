/*
 * Handles a click on a board entry. It clears the tip and stops if the board is locked, then finds
 * the clicked Item either directly by the selected index or as the n-th entry whose template type
 * matches mode. It refuses with a message placed at the clicked cell when the hero's bag is full
 * or gold is below the template's count. Otherwise it builds a confirmation text and hands
 * Game.showConfirm a HistoryAddAction that carries this action, the template and the item.
 */
package dorrara;

public final class SlotClickAction implements Action {
    /**
     * Seven-entry message table, filled from slot 0 by initStrings in the static block.
     */
    private static final String[] strings = new String[(0x248 ^ 0xaf) - (0x2ff ^ 0x1f)];
    public final Board target;
    /**
     * Template type used to filter entries. A value of -1 means no filter, and selected is then a
     * direct index.
     */
    private final int mode;

    public SlotClickAction(Board target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void execute() {
        target.clearTip();
        if (Board.isLocked(target)) {
            return;
        }

        Item selectedItem = null;
        // The constant evaluates to -1. For any other mode, selected counts only entries whose
        // template type equals mode. With types A, B, A and selected 1, the entry at index 2 is
        // chosen.
        if (mode != (0x29f ^ 0xfffffd60)) {
            int count = 0x1dc ^ 0x1dc;
            int totalItems = target.entries.size();
            for (int i = 0x13c ^ 0x13c; i < totalItems; i++) {
                ProfileRecord record;
                Item item = (Item) target.entries.elementAt(i);
                record = GameResources.findTemplate(item.itemId);
                if (record.type == mode) {
                    if (count == target.selected) {
                        selectedItem = item;
                        break;
                    }
                    count++;
                }
            }
        } else {
            selectedItem = (Item) target.entries.elementAt(target.selected);
        }

        // Each bag page holds 42 items, so with 2 pages, 84 or more items block the action.
        if (Game.world.hero.getItemCount() >= (293 - 143 ^ 0xbc) * Game.world.hero.bagPages) {
            String msg = strings[(0x1ad ^ 0x2e5) - (0x258 ^ 0x110)];
            // The message is anchored at the clicked cell, 18 units per column and per row. With 6
            // columns, selected 8 lands at (36, 18).
            Board.showMessage(target, msg,
                    (target.selected % target.columns) * (0x1f ^ 0xd),
                    (target.selected / target.columns) * (418 - 360 ^ 0x28));
            return;
        }

        ProfileRecord record = GameResources.findTemplate(selectedItem.itemId);
        // record.count is compared with the hero's gold, and equal amounts pass.
        if (record.count > Game.world.hero.gold) {
            String msg = strings[1034 - 621 ^ 1360 - 948];
            Board.showMessage(target, msg,
                    (target.selected % target.columns) * (888 - 870),
                    (target.selected / target.columns) * (484 - 466));
            return;
        }

        String message = null;
        // Templates with slot 0 use one wording and all others another. Both append the name and
        // count.
        if (record.slot == 0) {
            message = new StringBuffer(strings[(607 - 276 ^ 0x1b8) - (986 - 956) ^ (392 - 391 ^ 0xd6)])
                    .append(record.name).append(strings[(0x2f6 ^ 0x112) - (0x2d ^ 0x3cc)])
                    .append(record.count).append(strings[1600 - 718 ^ (632 - 25 ^ 0x129)]).toString();
        } else {
            message = new StringBuffer(strings[(0x3a2 ^ 0x3ba) - (897 - 389 ^ 0x1ef)])
                    .append(record.name).append(strings[813 - 39 ^ 0x21 ^ (777 - 139 ^ 0x15a)])
                    .append(record.count).append(strings[(508 - 330 ^ 0x65) - (759 - 285 ^ 0x10b)])
                    .toString();
        }

        // Nothing more happens until the player confirms, and the HistoryAddAction receives the
        // resolved template and item.
        Game.showConfirm(message, new HistoryAddAction(this, record, selectedItem));
    }

    /**
     * Returns key for 1 to 5 and 0 for every other key.
     */
    private static int switchValue(int key) {
        switch (key) {
            default:
                return 0x2ea ^ 0x2ea;
            case 1:
                return 734 - 733;
            case 2:
                return 16 - 14;
            case 3:
                return 391 - 388;
            case 4:
                return 131 - 47 ^ 0x50;
            case 5:
                return 149 - 144;
        }
    }

    // Decodes the packed, length-prefixed entries into the string table.
    private static void initStrings(String data, int keyBase, String[] target, int offset) {
        char[] chars = data.toCharArray();

        int i = 767 - 767;
        // The mask cycles every seven positions by i % 7, combined with keyBase.
        while (i < chars.length) {
            int decoder;
            switch (i % (0x2c ^ 0x2b)) {
                case 0:
                    decoder = 22220 - 785;
                    break;
                case 1:
                    decoder = 0x21e ^ 0x9c7b;
                    break;
                case 2:
                    decoder = 51039 - 420 ^ 0x16b;
                    break;
                case 3:
                    decoder = 13784 - 437;
                    break;
                case 4:
                    decoder = 57825 - 14;
                    break;
                case 5:
                    decoder = 3163 - 191 ^ 0x1ea;
                    break;
                default:
                    decoder = 27711 - 270 ^ 0x192;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (keyBase ^ decoder));
            i++;
        }

        int index = 0x15b ^ 0x15b;
        int slot = offset;
        // Each entry is a length char followed by that many chars, placed into consecutive slots
        // starting at offset, which is 0 here.
        while (index < chars.length) {
            int length = chars[index++];
            target[slot++] = new String(chars, index, length).intern();
            index += length;
        }
    }

    static {
        initStrings("",
                (44790 - 113 ^ 0x182) - (0x2c1 ^ 0x324), strings,
                1664 - 899 ^ (0x7c ^ 0x281));
        int local = (0xce ^ 0x558) << (519 - 344 ^ 0xbf) | 19621 - 271 ^ 0x8a;
    }

}
