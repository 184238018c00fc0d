/*
 * Buys a quantity of an item for the hero. It first searches the runner's game item list for the
 * first entry whose goldValue matches the item, and adds delta to that entry's defense. If no
 * entry matches, it appends a new entry. It then charges the hero gold or gems at itemDef.quantity
 * per unit and shows a message. The cap check runs before anything changes, so a refused purchase
 * leaves the list and the hero's funds untouched.
 */
package dorrara;

public final class BuyItemAction
implements Action {
    /**
     * Runner whose state.game.itemList is read and updated on every execute; unlike the other
     * fields it is not final.
     */
    private CommandRunner itemType;
    private final ItemData item;
    /**
     * Units bought: added to the matching entry's defense and multiplied by itemDef.quantity to
     * get the price.
     */
    private final int delta;
    /**
     * Used only in the cap check, as extra headroom added to the existing defense and delta.
     */
    private final int limit;
    private final ItemData itemDef;
    private static final String[] strings = new String[2];

    static {
        // Fills the string table from the packed data.
        BuyItemAction.decodeStrings("", 58753, strings, 0);
        int i = 0x35C75BC9;
    }

    public BuyItemAction(CommandRunner itemType, ItemData item, int limit, int delta, ItemData itemDef) {
        this.itemType = itemType;
        this.item = item;
        this.limit = limit;
        this.delta = delta;
        this.itemDef = itemDef;
    }

    @Override
    public final void execute() {
        CommandRunner runner;
        CellTicker ticker;
        boolean found = false;
        // Size is read once; the loop never changes the list, so the bound stays valid.
        int size = (ticker = (runner = this.itemType).state).game.itemList.size();
        int index = 0;
        while (index < size) {
            ItemData existing = (ItemData)(ticker = (runner = this.itemType).state).game.itemList.elementAt(index);
            // Entries are matched by goldValue, not by identity, and the first match wins.
            if (existing.goldValue != this.item.goldValue) {
                ++index;
                continue;
            }
            // Example: defense 250, limit 30, delta 25 gives 305, which is refused; delta 20 gives
            // 300, which is allowed because the test is strictly greater.
            if (existing.defense + this.limit + this.delta > 300) {
                Game.showMessage(strings[0]);
                return;
            }
            existing.defense += this.delta;
            found = true;
            break;
        }
        if (!found) {
            ItemData added;
            (added = new ItemData()).goldValue = this.item.goldValue;
            // The short cast keeps only the low 16 bits of delta.
            added.defense = (short)this.delta;
            ticker = (runner = this.itemType).state;
            ticker.game.itemList.addElement(added);
        }
        // A count of zero selects gold, any other count selects gems; for example, quantity 15 and
        // delta 4 deduct 60.
        if (this.itemDef.count == 0) {
            Game.world.hero.gold -= (long)(this.itemDef.quantity * this.delta);
        } else {
            Game.world.hero.gems -= this.itemDef.quantity * this.delta;
        }
        Game.showMessage(strings[1]);
    }

    /**
     * Returns the value itself for 1 through 5 and 0 for anything else, including negatives.
     */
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
            // The mask cycles through seven constants by position, so position 7 reuses the mask
            // of position 0; each char is XORed with both key and mask.
            switch (pos % 7) {
                case 0: {
                    mask = 11953;
                    break;
                }
                case 1: {
                    mask = 39010;
                    break;
                }
                case 2: {
                    mask = 29214;
                    break;
                }
                case 3: {
                    mask = 53716;
                    break;
                }
                case 4: {
                    mask = 39083;
                    break;
                }
                case 5: {
                    mask = 4177;
                    break;
                }
                default: {
                    mask = 38228;
                }
            }
            chars[pos] ^= key ^ mask;
            ++pos;
        }
        pos = 0;
        int slot = offset;
        while (pos < chars.length) {
            // Each record is one length char followed by that many chars, and out must have a slot
            // for every record from offset on.
            char length = chars[pos];
            out[slot] = new String(chars, ++pos, length).intern();
            pos += length;
            ++slot;
        }
    }
}
