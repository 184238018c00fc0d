/*
 * Handles the select key on an item list screen. It reads the cursor row, indices and mode from
 * the menu's screen, and writes the chosen item into static selection fields on ItemListScreen. In
 * some modes it opens a confirmation dialog instead, built from the single decoded prompt string.
 * Row 1 works on the records list through leftIndex, and row 0 works on the entries list through
 * rightIndex.
 */
package dorrara;

public final class SelectAction implements Action
{
    public final CommandMenu input;
    private static final String[] strings = new String[1];
    
    static {
        decodeStrings("", 0x554F, SelectAction.strings, 0);
        final int key = 0x2CAE5EA9;
    }
    
    public SelectAction(final CommandMenu input) {
        this.input = input;
    }
    
    public final void execute() {
        // In touch mode every selection first sets the screen's scrollDelay to 5, before any
        // branch is taken.
        if (Game.touchMode) {
            this.input.screen.scrollDelay = (byte)5;
        }
        // Row 1 acts only when leftIndex points inside records. An index of -1 means nothing is
        // selected there.
        if (this.input.screen.cursorY == 1) {
            if (this.input.screen.leftIndex != -1 && this.input.screen.leftIndex <= ItemListScreen.records.size() - 1) {
                // In mode 1, while flagD is false, the user must confirm through UpdateTask. The
                // method returns before hoverRecord is changed.
                if (this.input.screen.mode == 1 && !ItemListScreen.flagD) {
                    Game.showConfirm(SelectAction.strings[0], new UpdateTask(this));
                    return;
                }
                ItemListScreen.hoverRecord = (Item)ItemListScreen.records.elementAt(this.input.screen.leftIndex);
            }
        }
        else if (this.input.screen.cursorY == 0 && ItemListScreen.entries.size() > 0) {
            // Modes 0, 2 and 3 take the item under rightIndex straight into selectedA, with no
            // type check.
            if (this.input.screen.mode == 0 || this.input.screen.mode == 2 || this.input.screen.mode == 3) {
                ItemListScreen.selectedA = (ItemStack)ItemListScreen.entries.elementAt(this.input.screen.rightIndex);
            }
            else if (this.input.screen.mode == 4) {
                // Mode 4 routes by the quality of the item's looked-up ItemData. First-type items
                // go to selectedA and second-type items go to selectedB. Items of neither type are
                // ignored.
                final ItemStack item = (ItemStack)ItemListScreen.entries.elementAt(this.input.screen.rightIndex);
                final ItemData info = GameResources.findEntityByKey(item.typeId);
                if (ItemListScreen.isFirstType(info.quality)) {
                    ItemListScreen.selectedA = item;
                }
                else if (ItemListScreen.isSecondType(info.quality)) {
                    ItemListScreen.selectedB = item;
                }
            }
            else if (!ItemListScreen.flagD) {
                // In any other mode, while flagD is false, selection is held behind a confirmation
                // that runs ResumeGameAction. It reuses the same prompt as the row 1 case.
                Game.showConfirm(SelectAction.strings[0], new ResumeGameAction(this));
            }
            else {
                // Once flagD is set, the item is routed by its typeId. The checks run in order, so
                // an id that passes more than one test goes to the first matching slot: C, then B,
                // then A.
                final ItemStack item = (ItemStack)ItemListScreen.entries.elementAt(this.input.screen.rightIndex);
                if (ItemListScreen.isCursorKey(item.typeId)) {
                    ItemListScreen.selectedC = item;
                }
                else if (ItemListScreen.isSpecialKey(item.typeId)) {
                    ItemListScreen.selectedB = item;
                }
                else if (ItemListScreen.isSymbolKey(item.typeId)) {
                    ItemListScreen.selectedA = item;
                }
            }
        }
    }
    
    private static int lookupCode(final int i) {
        switch (i) {
            case 1: {
                return 1;
            }
            case 2: {
                return 2;
            }
            case 3: {
                return 3;
            }
            case 4: {
                return 4;
            }
            case 5: {
                return 5;
            }
            default: {
                return 0;
            }
        }
    }
    
    private static void decodeStrings(final String data, final int key, final String[] r, final int typebytes) {
        final char[] chars = data.toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            int ss;
            switch (i % 7) {
                case 0: {
                    ss = 0x17C9;
                    break;
                }
                case 1: {
                    ss = 0x4F6C;
                    break;
                }
                case 2: {
                    ss = 0xFAB6;
                    break;
                }
                case 3: {
                    ss = 0x5462;
                    break;
                }
                case 4: {
                    ss = 0x29AB;
                    break;
                }
                case 5: {
                    ss = 0xBFDC;
                    break;
                }
                default: {
                    ss = 0x184C;
                    break;
                }
            }
            chars[i] ^= key ^ ss;
        }
        // each entry is a length character followed by that many characters
        int pos = 0;
        int slot = typebytes;
        while (pos < chars.length) {
            final int length = chars[pos++];
            r[slot] = new String(chars, pos, length).intern();
            pos += length;
            ++slot;
        }
    }
}
