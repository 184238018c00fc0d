/*
 * Applies a purchase of bulletCount units to the owner's item list and charges the hero for it.
 * The units go onto the defense of the first item whose goldValue matches tile's; if there is no
 * such item, a new item with that goldValue is appended. The hero is then charged gold or gems at
 * source.quantity per unit, and a message is shown. If the cap check on a matching item fails, a
 * message is shown and nothing else changes.
 */
package dorrara;

public final class AddBulletCommand implements Action {
    private PurchaseAction board;
    private final ItemData tile;
    private final int amount;
    private final int bulletCount;
    private final ItemData source;

    private static final String[] strings = new String[2];

    static {
        decodeStrings("", 49619, strings, 0);
        int mixed = 20602 << 16 | 22520;
    }

    public AddBulletCommand(PurchaseAction board, ItemData tile, int amount, int bulletCount, ItemData source) {
        this.board = board;
        this.tile = tile;
        this.amount = amount;
        this.bulletCount = bulletCount;
        this.source = source;
    }

    public final void execute() {
        // Iterate existing items and update defense count
        boolean found = false;
        int size = this.board.context.owner.itemList.size();
        int index = 0;

        while (index < size) {
            ItemData item = (ItemData) this.board.context.owner.itemList.elementAt(index);
            if (item.goldValue != this.tile.goldValue) {
                index++;

                continue;
            }

            // The cap is checked only against an existing match. Example: amount 100, defense 150
            // and bulletCount 60 give 310, which is above 300, so the method returns before adding
            // units or charging the hero.
            if (this.amount + item.defense + this.bulletCount > 300) {
                Game.showMessage(strings[0]);

                return;
            }

            item.defense += this.bulletCount;

            found = true;

            break;
        }

        // A new item starts with defense equal to bulletCount and skips the cap check. The short
        // cast truncates counts above 32767.
        if (!found) {
            ItemData item;
            (item = new ItemData()).goldValue = this.tile.goldValue;
            item.defense = (short) this.bulletCount;

            this.board.context.owner.itemList.addElement(item);
        }

        // A source.count of zero selects gold; any other value selects gems. The cost is quantity
        // times bulletCount, so quantity 5 with bulletCount 4 costs 20.
        if (this.source.count == 0) {
            Game.world.hero.gold -= this.source.quantity * this.bulletCount;
        } else {
            Game.world.hero.gems -= this.source.quantity * this.bulletCount;
        }

        Game.showMessage(strings[1]);
    }

    private static int scrambleMask(int state) {
        switch (state) {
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

    /**
     * XORs each char with key and with a mask chosen by its position mod 7. It then splits the
     * result into entries, interns each one, and stores them from output[offset] onward.
     */
    private static void decodeStrings(String input, int key, String[] output, int offset) {
        char[] chars = input.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
            case 0:
                mask = 0xCE8E;
                break;
            case 1:
                mask = 23895;
                break;
            case 2:
                mask = 40684;
                break;
            case 3:
                mask = 0xC07;
                break;
            case 4:
                mask = 350;
                break;
            case 5:
                mask = 0x27E1;
                break;
            default:
                mask = 0x811;
                break;
            }
            chars[i] ^= key ^ mask;
        }

        // Each entry is a length character followed by that many characters
        int pos = 0;
        int slot = offset;
        while (pos < chars.length) {
            char length = chars[pos];
            pos++;
            output[slot] = new String(chars, pos, length).intern();
            pos += length;
            slot++;
        }
    }
}
