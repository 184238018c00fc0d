/*
 * Decides what happens when this menu action runs: it opens the start menu on the stored side
 * panel, or shows a fixed message instead. The choice depends only on the current TileMap.levelId.
 * The static initializer fills TEXT before execute can read TEXT[0].
 */
package dorrara;

public final class MenuCommand implements Action {

    /**
     * Passed unchanged to SidePanelScreen.showStartMenu whenever the menu is allowed.
     */
    private SidePanelScreen handler;
    private static final String[] TEXT = new String[1];

    static {
        decodeStrings("", 58452, TEXT, 0);
        int seed = 0x47254321;
    }

    public MenuCommand(SidePanelScreen handler) {
        this.handler = handler;
    }

    public final void execute() {
        // Level ids 0, 201, 70 and 80 block the menu and show the message. For example, levelId 5
        // opens the start menu, while levelId 70 falls through to showMessage.
        if (TileMap.levelId != 0 && TileMap.levelId != 201 && TileMap.levelId != 70 && TileMap.levelId != 80) {
            SidePanelScreen.showStartMenu(this.handler);
            return;
        }
        Game.showMessage(TEXT[0]);
    }

    /**
     * Returns 1 to 5 unchanged and 0 for any other value.
     */
    private static int caseValue(int value) {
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

    // Unpacks the XOR-masked, length-prefixed string table.
    private static void decodeStrings(String packed, int key, String[] out, int start) {
        char[] chars = packed.toCharArray();
        // The mask repeats every seven positions. Each char is XORed with key ^ mask, so position
        // 9 uses the mask for position 2.
        for (int pos = 0; pos < chars.length; pos++) {
            int mask;
            switch (pos % 7) {
                case 0:
                    mask = 18359;
                    break;
                case 1:
                    mask = 5224;
                    break;
                case 2:
                    mask = 19952;
                    break;
                case 3:
                    mask = 1371;
                    break;
                case 4:
                    mask = 46738;
                    break;
                case 5:
                    mask = 35327;
                    break;
                default:
                    mask = 2946;
                    break;
            }
            chars[pos] ^= key ^ mask;
        }
        int pos = 0;
        int slot = start;
        // Each record is a length char followed by that many chars. Each record fills the next
        // slot from start.
        while (pos < chars.length) {
            char length = chars[pos];
            pos++;
            out[slot] = new String(chars, pos, length).intern();
            pos += length;
            slot++;
        }
    }
}
