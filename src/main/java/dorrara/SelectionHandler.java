/*
 * Action that acts on the board's selected cell according to the current tab kind. The first three
 * columns index Actor.items and then WalkingSprite.pendingTasks. The other columns index
 * Actor.entries on tab 22 or the board's entries on tab 23. On tab 22 items are used or dropped
 * through the world inventory by their stage. On tab 23 the board's activate is called with an
 * item, a group id, or neither.
 */
package dorrara;

public final class SelectionHandler implements Action {
    private Board panel;

    private static final String lookupStrings[] = new String[1];

    public SelectionHandler(Board panel) {
        this.panel = panel;
    }

    public final void execute() {
        // Row times 3 plus column: with 6 columns, selected 13 is row 2, column 1, giving index 7.
        int idx = panel.selected / panel.columns * 3 + panel.selected % panel.columns;
        Item item = null;
        Position selectedPosition = null;

        if (panel.selected % panel.columns < 3) {
            if (idx < Actor.items.size()) {
                item = (Item)Actor.items.elementAt(idx);
                // Tab 22 uses the item's inventory slot by its stage; tab 23 shows the single
                // lookup message for items with showValue set and otherwise activates the item
                // with group -1.
                if (Board.order[Board.tab] == 22) {
                    Game.world.inventory.useSlot(item.stage);
                } else if (Board.order[Board.tab] == 23) {
                    if (item.showValue) {
                        Game.showMessage(lookupStrings[0]);
                    } else {
                        panel.activate(item, (short) -1);
                    }
                }
            } else if (idx < Actor.items.size() + WalkingSprite.pendingTasks.size() && Board.order[Board.tab] == 23) {
                short itemType = ((ItemStack)WalkingSprite.pendingTasks.elementAt(idx - Actor.items.size())).groupId;
                panel.activate((Item) null, itemType);
            }
        } else {
            // The board is refreshed for every right-hand cell on any tab, even when the index is
            // past the list end.
            panel.refresh();
            // Right-hand cells use index minus 3; on tab 22 the entry is dropped from the
            // inventory by its stage.
            if (Board.order[Board.tab] == 22 && idx - 3 < Actor.entries.size()) {
                item = (Item)Actor.entries.elementAt(idx - 3);
                Game.world.inventory.dropSlot(item.stage);
            } else if (Board.order[Board.tab] == 23 && idx - 3 < panel.entries.size()) {
                // Board entries may be Items or Positions, and exactly one of the two locals is
                // set here.
                if (panel.entries.elementAt(idx - 3) instanceof Item) {
                    item = (Item)panel.entries.elementAt(idx - 3);
                } else {
                    selectedPosition = (Position)panel.entries.elementAt(idx - 3);
                }
                // A Position supplies its groupId together with a null item, while an Item goes
                // with group -1.
                panel.activate(item, selectedPosition != null ? selectedPosition.groupId : (short) -1, 0, false);
            }
        }
    }

    static {
        // Fills the one-entry lookupStrings table at class load.
        decodeStrings("", 27885, lookupStrings, 0);
        int key = 24853 << 16 | 0x4859;
    }

    private static int mapIndexToCode(int index) {
        switch (index) {
        case 1: return 1;
        case 2: return 2;
        case 3: return 3;
        case 4: return 4;
        case 5: return 5;
        default:  return 0;
        } 
    }

    // Unmasks the packed table: each entry is a length char followed by that many chars.
    private static void decodeStrings(final String source, final int seed, final String[] strings, final int startIndex) {
        final char[] chars = source.toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            int mask;
            // The mask repeats every seven chars and is combined with the seed, so each char
            // position cycles through seven keys.
            switch (i % 7) {
                case 0: {
                    mask = 8341;
                    break;
                }
                case 1: {
                    mask = 53851;
                    break;
                }
                case 2: {
                    mask = 20268;
                    break;
                }
                case 3: {
                    mask = 56321;
                    break;
                }
                case 4: {
                    mask = 29131;
                    break;
                }
                case 5: {
                    mask = 54688;
                    break;
                }
                default: {
                    mask = 58929;
                    break;
                }
            }
            chars[i] ^= (char)(seed ^ mask);
        }
        int pos = 0;
        int index = startIndex;
        // Each length char is followed by its text, and the read skips past both; the array must
        // hold every entry from startIndex on.
        while (pos < chars.length) {
            final char len = chars[pos];
            strings[index] = new String(chars, pos + 1, len).intern();
            pos += len + 1;
            ++index;
        }
    }
}
