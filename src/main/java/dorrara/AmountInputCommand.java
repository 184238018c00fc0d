/*
 * Action that reads a whole number from the game's text panel, accepts it only in the range 0 to
 * 120, and adds it to the unit count of one item in the host board's inventory. On success it
 * takes the fixed cost from the hero's gold, refreshes the game, clears the host's busy state and
 * tip, and shows the item's stats at the selected grid cell. A non-numeric entry or any other
 * exception leads to the third message.
 */
package dorrara;

public final class AmountInputCommand implements Action {
    private TileMoveHandler target;
    private final int slot;
    private final int cost;

    private static final String[] messages = new String[3];

    static {
        decodeStrings("", 28001, messages, 0);
        int seed = 0x10F720CE;
    }

    public AmountInputCommand(final TileMoveHandler handler, final int slot, final int cost) {
        this.target = handler;
        this.slot = slot;
        this.cost = cost;
    }

    public final void execute() {
        try {
            final int int1;
            // Negative values are rejected before any state changes; 0 passes and adds nothing to
            // the count.
            if ((int1 = Integer.parseInt(Game.textPanel.layout.getText())) < 0) {
                Game.showMessage(AmountInputCommand.messages[0]);
                return;
            }
            if (int1 > 120) {
                Game.showMessage(AmountInputCommand.messages[1]);
                return;
            }
            final Item item2;
            (item2 = (Item) this.target.host.inventory.elementAt(this.slot)).unitCount += int1;
            // The cost is charged once per accepted entry whatever the amount, so entering 5 or 50
            // deducts the same gold.
            Game.world.hero.gold -= this.cost;
            Game.refresh();
            this.target.host.busy = 0;
            this.target.host.clearTip();
            // The message position comes from the selected index in a grid of 18-pixel cells: with
            // 4 columns and selected 6, x is 6 % 4 * 18 = 36 and y is 6 / 4 * 18 = 18.
            Board.showMessage(this.target.host, item2.getStatsText(), this.target.host.selected % this.target.host.columns * 18, this.target.host.selected / this.target.host.columns * 18);
        } catch (Exception ex) {
            Game.showMessage(AmountInputCommand.messages[2]);
        }
    }

    /**
     * Returns n for 1 through 5 and 0 for anything else.
     */
    private static int codeToValue(final int n) {
        switch (n) {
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
            default:
                return 0;
        }
    }

    // Unpacks length-prefixed strings from an XOR-encoded character block into the table
    private static void decodeStrings(String packed, int key, String[] table, int offset) {
        char[] chars = packed.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            // The mask cycles with period 7 over character positions and is combined with the key.
            switch (i % 7) {
                case 0:
                    mask = 0x3124;
                    break;
                case 1:
                    mask = 0x71C4;
                    break;
                case 2:
                    mask = 0x3854;
                    break;
                case 3:
                    mask = 0xA67B;
                    break;
                case 4:
                    mask = 0x51FD;
                    break;
                case 5:
                    mask = 0x81F8;
                    break;
                default:
                    mask = 0xAFBF;
                    break;
            }
            chars[i] ^= key ^ mask;
        }
        int pos = 0;
        int index = offset;
        while (pos < chars.length) {
            // Each entry is a length character followed by that many characters; a length of 3
            // moves pos forward by 4 in total.
            char length = chars[pos];
            pos++;
            table[index] = new String(chars, pos, length).intern();
            pos += length;
            index++;
        }
    }
}
