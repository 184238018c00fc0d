/*
 * Handles a tap on a board's item list, choosing the case by kind and index. Kind 4 treats index
 * as a position across the board's entries followed by its stacks: an entry is selected, while a
 * stack gives one unit to WalkingSprite.pendingEvents. Otherwise index 1 releases the selected
 * entry and other indexes move a pending Position back into the stacks. Each change is reported
 * through ServerSender. Every path that does not return early ends by resizing the list and
 * clamping the selection and scroll.
 */
package dorrara;

public final class ListItemAction2 implements Action {

    private Board owner;
    private final int kind;
    private final int index;

    public ListItemAction2(Board owner, int kind, int index) {
        this.owner = owner;
        this.kind = kind;
        this.index = index;
    }

    public final void execute() {
        if (kind == 4) {
            // index points first into the owned items, then into the reserve list
            if (index < owner.entries.size()) {
                Item item;
                // A locked entry shows strings[0] and returns before the selection, the server
                // call and the layout update.
                if ((item = (Item) owner.entries.elementAt(index)).locked > 0) {
                    Game.showMessage(strings[0]);

                    return;
                }

                // The entry becomes the hero's selection only when none is held and showValue is
                // false; a template type from 3 to 7 then sends its type and value, and other
                // types fetch the sprite for the icon.
                if (Game.world.hero.selectedItem == null && !item.showValue) {

                    Game.world.hero.selectedItem = item;

                    ProfileRecord profileRecord;

                    if ((profileRecord = GameResources.findTemplate(item.itemId)).type >= 3 && profileRecord.type <= 7) {
                        if (profileRecord.type >= 3 && profileRecord.type < 8) {
                            ServerSender.getInstance().sendThreeBytesByte(2, profileRecord.type, profileRecord.value, (byte) 0);
                            Game.refresh();
                        }
                    } else {
                        SpriteManager.getSprite(profileRecord.iconId);
                    }
                }

                // The board selection and the send of extraValue run even when the entry did not
                // become the hero's selection.
                Board.setSelected(owner, index);
                ServerSender.getInstance().sendIntByte(item.extraValue);
            } else {

                // The pending list holds at most 8 positions; at 8 or more, strings[1] is shown
                // and nothing moves.
                if (WalkingSprite.pendingEvents.size() >= 8) {
                    Game.showMessage(strings[1]);

                    return;
                }
                int reserveIndex;
                ItemStack entry;
                // For example, with 3 entries and index 5 the reserve index is 2, the third stack;
                // an index past the stacks changes nothing but still reaches the layout update.
                if ((reserveIndex = index - owner.entries.size()) < owner.stacks.size()) {
                    entry = (ItemStack) owner.stacks.elementAt(reserveIndex);

                    Position position = new Position(entry.groupId);
                    position.typeId = entry.typeId;
                    int blocked = 0;
                    // The move is refused when the board order for the current tab is 21, the
                    // pending list is empty and the type is 7 or below, or 155 or 156.
                    if (Board.order[Board.tab] == 21 && WalkingSprite.pendingEvents.size() == 0 && (position.typeId <= 7 || position.typeId == 155 || position.typeId == 156)) {
                        blocked = 1;
                    }

                    if (blocked == 0) {
                        // A type below 5 is refused when lowTypeCount is at least 1, and a type of
                        // 8 or more, other than 155 and 156, is refused when highTypeCount is at
                        // least 1.
                        if (Actor.lowTypeCount() >= 1 && entry.typeId < 5) {
                            Game.showMessage(strings[2]);

                            return;
                        }
                        if (Actor.highTypeCount() >= 1 && entry.typeId >= 8 && entry.typeId != 155 && entry.typeId != 156) {
                            Game.showMessage(strings[3]);

                            return;
                        }
                        // One unit leaves the stack, and a stack that reaches 0 is removed, so no
                        // stack with a count of 0 stays in the list.
                        WalkingSprite.pendingEvents.addElement(position);
                        --entry.count;
                        if (entry.count == 0) {
                            owner.stacks.removeElement(entry);
                        }
                        // The byte 0 marks a move out of the reserve; byte 1 below marks a move
                        // back.
                        ServerSender.getInstance().sendIntByteMsg(position.groupId, (byte) 0);
                    } else {
                        Game.showMessage(strings[4]);
                    }
                }
            }
        } else if (index == 1) {
            // releases the currently selected item
            if (Board.getSelected(owner) != -1) {
                // The board's selection index points into the entries list, and the same entry's
                // extraValue is sent before the selection is cleared.
                Item item = (Item) owner.entries.elementAt(Board.getSelected(owner));

                ServerSender.getInstance().sendIntByte(item.extraValue);
                Board.setSelected(owner, -1);
                Game.world.hero.selectedItem = null;
            }
        } else {
            int eventIndex;
            // moves a pending entry back into the reserve, merging with an entry of the same type
            if (WalkingSprite.pendingEvents.size() > (eventIndex = (kind << 1) + index / 2)) {
                Position position;
                ItemStack itemData;

                position = (Position) WalkingSprite.pendingEvents.elementAt(eventIndex);
                WalkingSprite.pendingEvents.removeElement(position);
                int found = 0;
                int size = owner.stacks.size();
                // Only the first stack with the same type gets the unit back; if none matches, a
                // new stack is made that takes the position's group id.
                for (int i = 0; i < size; ++i) {
                    itemData = (ItemStack) owner.stacks.elementAt(i);

                    if (itemData.typeId == position.typeId) {
                        itemData.count += 1;
                        found = 1;
                        break;
                    }
                }
                if (found == 0) {
                    itemData = new ItemStack(position.typeId);

                    itemData.groupId = position.groupId;
                    owner.stacks.addElement(itemData);
                }
                ServerSender.getInstance().sendIntByteMsg(position.groupId, (byte) 1);
            }
        }

        // The selection is split by the old row count, then rebuilt with the new one; for example
        // selected 7 with 6 gives 1 and 1, and a new count of 8 makes selected 1 * 8 + 1 = 9.
        int columns = owner.selected % owner.rowCount;
        int row = owner.selected / owner.rowCount;
        owner.rowCount = owner.entries.size() + owner.stacks.size();
        // The count never drops below 6, even with fewer entries and stacks.
        if (owner.rowCount < 6) {
            owner.rowCount = 6;
        }

        if (columns >= owner.rowCount) {
            columns = owner.rowCount - 1;
        }

        owner.selected = row * owner.rowCount + columns;
        // For example 8 rows of height 20 in a height of 150 give 160 - 150 + 6 = 16; a short list
        // gives a negative value, which becomes 0.
        Board.maxScroll = owner.rowCount * owner.cellHeight - owner.height + 6;
        if (Board.maxScroll < 0) {
            Board.maxScroll = 0;
        }
        // Both scroll and targetScroll are pulled back when the list shrinks below the current
        // scroll.
        if (Board.scroll > Board.maxScroll) {
            Board.scroll = Board.targetScroll = Board.maxScroll;
        }
    }

    /**
     * The five messages shown by execute when a move or selection is refused.
     */
    private static final String[] strings = new String[5];

    /**
     * Returns its argument for 1 through 5 and 0 for any other value.
     */
    private static int codeToStep(int i) {
        switch (i) {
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

    static {
        strings("", 63675, strings, 0);
        int filler = 6697 << 16 | 828;
    }

    // Unpacks the string table: each char is XORed with the key and a rotating mask,
    // then the result is split into length-prefixed entries.
    private static void strings(String string, int key, String[] table, int offset) {
        char[] chars = string.toCharArray();
        for (int n = 0; n < chars.length; n++) {
            int mask;
            switch (n % 7) {
                case 0:
                    mask = 57668;
                    break;
                case 1:
                    mask = 48189;
                    break;
                case 2:
                    mask = 28909;
                    break;
                case 3:
                    mask = 7970;
                    break;
                case 4:
                    mask = 9693;
                    break;
                case 5:
                    mask = 49122;
                    break;
                default:
                    mask = 13607;
                    break;
            }
            chars[n] ^= key ^ mask;
        }
        int position = 0;
        int slot = offset;
        while (position < chars.length) {
            char c = chars[position];
            ++position;
            table[slot] = new String(chars, position, c).intern();
            position += c;
            ++slot;
        }
    }

}
