/*
 * Asks for confirmation on an equipped item picked on a board. It clears the board tip, refuses
 * while the hero is dead, then maps the board's selected slot onto the matching items and hands
 * the chosen item, with this checker, to a SelectAction2 through Game.showConfirm.
 */
package dorrara;

public final class QueueChecker implements Action {
    /**
     * Supplies clearTip and the selected slot, which is read on every execute.
     */
    private Board board;

    public QueueChecker(Board board) {
        this.board = board;
    }

    public final void execute() {
        board.clearTip();
        // A selected value at or above the total item count ends here with no message.
        if (board.selected >= GameResources.items.size()) {
            return;
        }
        // A dead hero gets encodedStrings[0] and no confirmation.
        if (Game.world.hero.dead) {
            Game.showMessage(encodedStrings[0]);
            return;
        }
        // index counts only equipped items whose category equals Board.targetCategory. For items
        // [match, other, match] and selected 1, the third item is chosen. With fewer matches, the
        // loop ends and nothing is shown.
        int index = 0;
        int count = GameResources.items.size();
        for (int itemIdx = 0; itemIdx < count; itemIdx++) {
            ItemData item = (ItemData) GameResources.items.elementAt(itemIdx);
            if (item.category == Board.targetCategory && item.equipped) {
                if (index == board.selected) {
                    ItemData selected = (ItemData) GameResources.items.elementAt(itemIdx);
                    // The first hit shows the confirm prompt and returns.
                    Game.showConfirm(encodedStrings[1], new SelectAction2(this, selected));
                    return;
                }
                index++;
            }
        }
    }

    /**
     * [0] is the dead-hero message and [1] the confirm prompt, both filled by the static block.
     */
    private static final String[] encodedStrings = new String[2];

    private static int selectConstant(int value) {
        switch (value) {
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

    // XOR-decodes a table of length-prefixed strings into target, starting at targetOffset
    private static void unpackStrings(String xorEncoded, int xorKey, String[] target, int targetOffset) {
        // Each char is XORed with one of seven constants picked by i % 7 and with xorKey, and the
        // decoded records each begin with their length.
        char[] chars = xorEncoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int xor;
            switch (i % 7) {
                case 0:
                    xor = 24373;
                    break;
                case 1:
                    xor = 14207;
                    break;
                case 2:
                    xor = 31865;
                    break;
                case 3:
                    xor = 52568;
                    break;
                case 4:
                    xor = 5754;
                    break;
                case 5:
                    xor = 16738;
                    break;
                default:
                    xor = 56954;
                    break;
            }
            chars[i] = (char) (chars[i] ^ xor ^ xorKey);
        }

        for (int i = 0; i < chars.length; ) {
            int count = chars[i++];
            target[targetOffset] = new String(chars, i, count).intern();
            i += count;
            targetOffset++;
        }
    }

    static {
        unpackStrings("", 57004, encodedStrings, 0);
        int seed = 26662 << 16 | 21845;
    }
}
