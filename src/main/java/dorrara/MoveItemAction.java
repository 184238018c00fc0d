/*
 * Checks the item's rank and group against the Board's static baseRank and activeGroup, shows the
 * single stored message when the check fails, and otherwise moves the item from board.inventory
 * into the board's tray. Where it may go depends on tray slot 2: while that slot is empty, only it
 * can be filled, and only by an item of Board.targetType. Each call, moved or not, ends by setting
 * the board selection to 1.
 */
package dorrara;

// Moves an inventory item into one of the open tray slots on the board.
public final class MoveItemAction implements Action {
    private static final String[] decodedStrings = new String[1];

    static {
        decodeStrings("", 32378, decodedStrings, 0);
        char[] tmp = "".toCharArray();

        int seed = 4122 << 16 | 5871;
    }

    private Board board;
    private final Item item;

    public MoveItemAction(Board board, Item item) {
        this.board = board;
        this.item = item;
    }

    public final void execute() {
        // The rank must be at least 30 and within five of Board.baseRank: with baseRank 40, ranks
        // 35 to 45 pass, while with baseRank 32 only 30 to 37 pass because of the floor.
        if (item.rank < 30
                || item.rank > Board.baseRank + 5
                || item.rank < Board.baseRank - 5
                || item.groupId != Board.activeGroup) {
            Game.showMessage(decodedStrings[0]);
        } else {
            // Once slot 2 is filled, the item goes to the first null slot in index order; if every
            // slot is taken it stays in the inventory.
            if (Board.getTray(board)[2] != null) {
                // Insert into the first free tray slot
                for (int i = 0; i < Board.getTray(board).length; i++) {
                    if (Board.getTray(board)[i] == null) {
                        Board.getTray(board)[i] = item;
                        board.inventory.removeElement(item);
                        break;
                    }
                }
            } else if (Board.targetType == item.typeIndex) {
                // Slot 2 takes only an item of the target type
                Board.getTray(board)[2] = item;
                board.inventory.removeElement(item);
            }
        }
        // Runs in every branch, including a rejected item.
        board.setSelection(1);
    }

    private static int mapCode(int code) {
        switch (code) {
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

    // Decodes a table of length-prefixed strings into out, starting at offset.
    private static void decodeStrings(String encoded, int key, String[] out, int offset) {
        char[] chars = encoded.toCharArray();
        for (int i = 105 ^ 105; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 35693;
                    break;
                case 1:
                    mask = 61427;
                    break;
                case 2:
                    mask = 56813;
                    break;
                case 3:
                    mask = 44687;
                    break;
                case 4:
                    mask = 12085;
                    break;
                case 5:
                    mask = 9161;
                    break;
                default:
                    mask = 865;
                    break;
            }
            chars[i] ^= key ^ mask;
        }
        int i = 0;
        int idx = offset;
        // After unmasking, the characters are read as length-prefixed entries placed into out from
        // offset onward, one slot per entry.
        while (i < chars.length) {
            int len = chars[i++];
            out[idx++] = new String(chars, i, len).intern();
            i += len;
        }
    }
}
