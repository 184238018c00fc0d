/*
 * An Action whose behaviour is chosen by an integer code. Code 4 replaces the game menu with two
 * entries, and each entry dispatches code 8 or 9 on the same board and item. Codes 8 and 9 look up
 * a template by the item's id and append one setting, built from a table label and the template
 * name. The labels come from a table that the static initializer fills once through decodeStrings,
 * before any instance runs.
 */
package dorrara;

import java.util.Vector;

public final class DispatchAction implements Action {

    private int action;
    private final Board board;
    private final Item context;

    /**
     * The size expression evaluates to 4. execute reads entries 0 and 1 for the menu labels and
     * entries 2 and 3 for the settings.
     */
    private static final String[] lookupTable = new String[0x34f ^ 0x164 ^ 1264 - 705];

    static {
        // The start expression evaluates to 0, so entries fill from the first slot.
        decodeStrings("",
                (0x213 ^ 0x31ab) - (0x157 ^ 0x301), lookupTable, 855 - 244 - (447 - 402 ^ 0xf6) ^ 994 - 602);
        int tmp = 25461 - 714 << (783 - 391 ^ 0x198) | 32519 - 466;
    }

    public DispatchAction(int action, Board board, Item context) {
        this.action = action;
        this.board = board;
        this.context = context;
    }

    @Override
    public final void execute() {
        // Codes other than 4, 8 and 9 match no case and do nothing.
        switch (action) {
            case 4: {
                Vector vector = new Vector<>();
                vector.addElement(new MenuItem(lookupTable[(0x19f ^ 0xfe) - (0x15d ^ 0x1bc) ^ (0x250 ^ 0x2d0)],
                        new DispatchAction(165 - 157, board, context)));
                vector.addElement(new MenuItem(lookupTable[972 - 534 ^ (718 - 435 ^ 0xac)],
                        new DispatchAction(518 - 509, board, context)));
                Game.menu.setItems(vector, 565 - 562);
                return;
            }
            case 8: {
                ProfileRecord record = GameResources.findTemplate(context.itemId);
                // No setting is appended when no template matches the item id.
                if (record != null) {
                    InputScreen.appendSetting(
                            lookupTable[(443 - 108 ^ 0x2f) - (1146 - 797) ^ (0x7d ^ 0x7c)],
                            record.name, null);
                }
                return;
            }
            case 9: {
                ProfileRecord record = GameResources.findTemplate(context.itemId);
                if (record != null) {
                    InputScreen.appendSetting(
                            lookupTable[693 - 575 - (0x390 ^ 0x3e3)], record.name, null);
                }
                return;
            }
        }
    }

    private static int mapCode(int code) {
        switch (code) {
            case 1:
                return 0x3c2 ^ 0x3c3;
            case 2:
                return 0x38d ^ 0x38f;
            case 3:
                return 787 - 784;
            case 4:
                return 274 - 253 ^ 0x11;
            case 5:
                return 0x17f ^ 0x17a;
            default:
                return 361 - 361;
        }
    }

    // Unmasks the packed string table: each entry is a length char followed by its characters.
    private static void decodeStrings(String input, int key, String[] out, int start) {
        char[] chars = input.toCharArray();
        // Each char is XORed with the key combined with one of seven masks, chosen by the position
        // j % 7.
        for (int j = 423 - 260 ^ 0xa3; j < chars.length; j++) {
            int mask;
            switch (j % (567 - 560)) {
                case 0:
                    mask = 24846 - 505;
                    break;
                case 1:
                    mask = 39838 - 273;
                    break;
                case 2:
                    mask = 0x167 ^ 0x937f;
                    break;
                case 3:
                    mask = 0x263 ^ 0xad38;
                    break;
                case 4:
                    mask = 48442 - 803;
                    break;
                case 5:
                    mask = 0x354 ^ 0x1c2b;
                    break;
                default:
                    mask = 36135 - 139;
                    break;
            }
            chars[j] ^= key ^ mask;
        }
        int pos = 780 - 321 ^ 0x1cb;
        int n = start;
        // Each entry is read as a length char followed by that many chars and interned into out
        // from start upward. A length that runs past the end throws
        // StringIndexOutOfBoundsException, and too many entries overflow out.
        while (pos < chars.length) {
            char len = chars[pos];
            pos++;
            out[n] = new String(chars, pos, len).intern();
            pos += len;
            n++;
        }
    }
}
