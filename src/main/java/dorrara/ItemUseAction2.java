/*
 * Action that uses an item through the host's menu and refreshes the game, but only when
 * player.items[20] is above zero. Otherwise it shows the single message in its one-entry strings
 * table. The static initializer fills that table once, before any instance can run.
 */
package dorrara;

public final class ItemUseAction2 implements Action {
    private GameMidlet2 host;
    private static final String[] strings = new String[1];

    public ItemUseAction2(GameMidlet2 gameMidlet2) {
        this.host = gameMidlet2;
    }

    static {
        loadStrings("", 50941, strings, 0);
        int i = 0x582F143C;
    }

    @Override
    public final void execute() {
        // A count of zero or below blocks the use, and the early return keeps useItem and refresh
        // from running.
        if (this.host.player.items[20] <= 0) {
            Game.showMessage(strings[0]);
            return;
        }
        this.host.menu.useItem();
        // Refresh runs after useItem, so it sees the state that useItem left.
        Game.refresh();
    }

    private static int pickValue(int a) {
        switch (a) {
            default:
                return 0;
            case 2:
                return 2;
            case 3:
                return 3;
            case 1:
                return 1;
            case 4:
                return 4;
            case 5:
                return 5;
        }
    }

    /**
     * Each char is XORed with one of seven position-based constants, chosen by index mod 7 and
     * XORed with key. The decoded text is then split into length-prefixed strings.
     */
    private static void loadStrings(String str, int key, String[] strArr, int offset) {
        char[] charArray = str.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            int i2;
            switch (i % 7) {
                case 0:
                    i2 = 47756;
                    break;
                case 1:
                    i2 = 41522;
                    break;
                case 2:
                    i2 = 13891;
                    break;
                case 3:
                    i2 = 1046;
                    break;
                case 4:
                    i2 = 14078;
                    break;
                case 5:
                    i2 = 26592;
                    break;
                default:
                    i2 = 10257;
                    break;
            }
            charArray[i] = (char) (charArray[i] ^ (i2 ^ key));
        }
        int i3 = 0;
        int i4 = offset;
        // Each step reads a length char, copies that many following chars into an interned string,
        // and moves past them. A length that runs past the end makes the String constructor throw.
        while (i3 < charArray.length) {
            int i5 = i3 + 1;
            char c = charArray[i3];
            String str2 = new String(charArray, i5, c).intern();
            int i7 = i4 + 1;
            strArr[i4] = str2;
            i3 = i5 + c;
            i4 = i7;
        }
    }

}
