/*
 * When executed, shows the current board's notice in a message panel for the owning Board, wrapped
 * by Item.wrapLines with a decoded string; an empty notice shows nothing.
 */
package dorrara;

public final class NpcNoticeAction implements Action {
    private static final String[] strings = new String[1];

    static {
        // Fills strings[0] once at class load, before any execute can read it.
        decodeStrings("", 12801, strings, 0);
        int n = 203056821;
    }

    private Board owner;

    public NpcNoticeAction(final Board owner) {
        this.owner = owner;
    }

    public final void execute() {
        // The notice must not be null, since equals is called on it.
        if (!Board.current.notice.equals("")) {
            Board.showMessage(this.owner, Item.wrapLines(Board.current.notice, NpcNoticeAction.strings[0]), 80, 120);
        }
    }

    // Unpacks length-prefixed, XOR-encoded strings into target starting at offset
    private static void decodeStrings(String string, int key, String[] target, int offset) {
        int k;

        char[] chars = string.toCharArray();
        // Masks repeat every 7 positions and are XORed with key; XOR undoes itself, so masking and
        // unmasking are the same step.
        for (int i = 0; i < chars.length; i++) {
            switch (i % 7) {
                case 0:
                    k = 53636;
                    break;
                case 1:
                    k = 47402;
                    break;
                case 2:
                    k = 51942;
                    break;
                case 3:
                    k = 29744;
                    break;
                case 4:
                    k = 52460;
                    break;
                case 5:
                    k = 27032;
                    break;
                default:
                    k = 37868;

            }
            chars[i] ^= k ^ key;
        }
        int i = 0;
        int j = offset;
        while (i < chars.length) {
            // A length char precedes each string; a length running past the end throws.
            int length = chars[i];
            target[j] = new String(chars, ++i, length).intern();
            i += length;
            j++;
        }
    }

    private static int pickValueB(int key) {
        switch (key) {
            case 1:
                return 738 - 737;
            case 2:
                return 2;
            case 3:
                return 546 - 543;
            case 4:
                return 4;
            case 5:
                return 951 - 946;
            default:
                return 0;
        }
    }
}
