/*
 * Action that gates the ItemSlotScreen setup on every slot being visited. Until then it shows a
 * message from a string table that decodeStrings fills when the class loads. Once all slots are
 * visited and nothing is pending, it initializes the cells and raises the refresh and pending
 * flags, so later runs do nothing more.
 */
package dorrara;

public final class ConnectAction implements Action {

    private ItemSlotScreen info;
    private static final String[] strings = new String[1];

    static {
        decodeStrings("", 40642, strings, 0);
        int i = 13761 << 16 | 32279;
    }

    public ConnectAction(ItemSlotScreen info2) {
        this.info = info2;
    }

    public final void execute() {
        if (!ItemSlotScreen.allVisited(this.info)) {
            Game.showMessage(strings[0]);
        } else if (ItemSlotScreen.allVisited(this.info) && !this.info.pending) {
            ItemSlotScreen.initCells(this.info);
            // Both this and the next expression evaluate to true, and setting pending is what
            // blocks a repeat of initCells.
            this.info.refresh = 130 - 129 != 0;
            this.info.pending = 98 - 97 != 0;
        }
    }

    // XOR-decodes the data, then splits it into length-prefixed strings stored from offset on
    private static void decodeStrings(String data, int key, String[] out, int offset) {
        char[] chars = data.toCharArray();
        for (int pos = 0; pos < chars.length; pos++) {
            int mask;
            // The mask is chosen by position modulo 7, so the seven masks repeat; for example pos
            // 9 gives 9 % 7 = 2 and uses the third mask, and each char is XORed with key ^ mask.
            switch (pos % 7) {
                case 0:
                    mask = 16095;
                    break;
                case 1:
                    mask = 37090;
                    break;
                case 2:
                    mask = 56834;
                    break;
                case 3:
                    mask = 60374;
                    break;
                case 4:
                    mask = 60708;
                    break;
                case 5:
                    mask = 43008;
                    break;
                default:
                    mask = 30202;
                    break;
            }
            chars[pos] ^= key ^ mask;
        }
        int pos = 0;
        int index = offset;
        while (pos < chars.length) {
            // The first decoded char of each entry is its length, so an entry of length 3 consumes
            // four chars before the next entry begins.
            char length = chars[pos];
            pos++;
            out[index] = new String(chars, pos, length).intern();
            pos += length;
            index++;
        }
    }
}
