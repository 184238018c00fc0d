/*
 * Moves one unit from a source stack into the owner board's stacks. It only acts while there are
 * fewer than six stacks and the owner's item count is under Board.maxItems. It decrements the
 * source, drops the source from sourceItems once empty, and appends a copy with the same type. It
 * then bumps the first stack of that type and removes any stack whose count is zero.
 */
package dorrara;

public final class InventoryUpdateAction2
implements Action {
    private Board owner;
    private final ItemStack bounty;
    private static final String[] strings = new String[1];

    static {
        // Fills the string table from the packed data.
        InventoryUpdateAction2.decodeStrings("", 41574, strings, 0);
        int i = 0x129779E6;
    }

    public InventoryUpdateAction2(Board owner, ItemStack bounty) {
        this.owner = owner;
        this.bounty = bounty;
    }

    @Override
    public final void execute() {
        // Once six stacks exist the action returns without a message.
        if (this.owner.stacks.size() < 6) {
            // At the item cap a message is shown and nothing is changed.
            if (this.owner.countItems(false) >= Board.maxItems) {
                Game.showMessage(strings[0]);
                return;
            }
            // The source is still read for its typeId below even after it is removed from
            // sourceItems.
            this.bounty.count -= 1;
            if (this.bounty.count <= 0) {
                this.owner.sourceItems.removeElement(this.bounty);
            }
            ItemStack copy = new ItemStack(this.bounty.groupId);
            copy.typeId = this.bounty.typeId;
            this.owner.stacks.addElement(copy);
        } else {
            return;
        }
        boolean found = false;
        // Size is read after the copy was appended, so the scan includes the new copy.
        int size = this.owner.stacks.size();
        int index = 0;
        while (index < size) {
            ItemStack entry = (ItemStack)this.owner.stacks.elementAt(index);
            // Only the first stack of the same typeId receives the increment.
            if (entry.typeId == this.bounty.typeId) {
                entry.count += 1;
                found = true;
                break;
            }
            ++index;
        }
        // Walking from the end keeps the indexes of entries not yet visited valid when one is
        // removed.
        index = size - 1;
        while (index >= 0) {
            ItemStack entry = (ItemStack)this.owner.stacks.elementAt(index);
            if (entry.count == 0) {
                this.owner.stacks.removeElement(entry);
            }
            --index;
        }
        if (!found) {
            ItemStack added = new ItemStack(this.bounty.typeId);
            ItemStack.copyFrom(this.bounty, added);
            added.count = 1;
            this.owner.stacks.addElement(added);
        }
    }

    private static int indexOrZero(int value) {
        switch (value) {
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

    // Unmasks the packed data and splits it into length-prefixed strings.
    private static void decodeStrings(String packed, int key, String[] out, int offset) {
        char[] chars = packed.toCharArray();
        int pos = 0;
        while (pos < chars.length) {
            int mask;
            switch (pos % 7) {
                case 0: {
                    mask = 6713;
                    break;
                }
                case 1: {
                    mask = 1537;
                    break;
                }
                case 2: {
                    mask = 24605;
                    break;
                }
                case 3: {
                    mask = 35232;
                    break;
                }
                case 4: {
                    mask = 62688;
                    break;
                }
                case 5: {
                    mask = 9376;
                    break;
                }
                default: {
                    mask = 16968;
                }
            }
            chars[pos] ^= key ^ mask;
            ++pos;
        }
        pos = 0;
        int slot = offset;
        while (pos < chars.length) {
            char length = chars[pos];
            out[slot] = new String(chars, ++pos, length).intern();
            pos += length;
            ++slot;
        }
    }
}
