/*
 * Charges the hero the session price and, if there is enough gold, sends the value 1 to the
 * server, then closes the dialog. The send method it uses depends on the board's order for the
 * current tab. Its one message string is built once, in the static block, by fillStringTable.
 */
package dorrara;

public final class CooldownTask implements Action {
    private ErrorDialogAction context;
    /**
     * The length works out to 1 (85 ^ 84), so the table holds a single entry.
     */
    private static final String[] lookupStrings = new String[351 - 97 - (1054 - 885) ^ 658 - 574];

    static {
        fillStringTable("",
                (56967 - 210 ^ 0x14e) - (524 - 37 ^ 0x11f), lookupStrings, (0x14 ^ 0x151) - (0x323 ^ 0x266));
        int i = 9562 - 599 << (0x1f4 ^ 0x1e4) | 31553 - 464 ^ 0x79;
    }

    public CooldownTask(ErrorDialogAction context) {
        this.context = context;
    }

    public final void execute() {
        // If gold is below the price, the message at index 0 is shown and the method returns
        // before any gold is deducted or anything is sent.
        if (Game.world.hero.gold < context.session.price) {
            Game.showMessage(lookupStrings[1147 - 398 - (735 - 209 ^ 0xe3)]);
            return;
        }
        Game.world.hero.gold -= (long) context.session.price;
        // The order entry for the current tab is compared with 21 (232 ^ 253). Both branches send
        // the value 1 (474 ^ 475 above, 136 - 135 below), but through different sender methods.
        if (Board.order[Board.tab] == (532 - 300 ^ 0xfd)) {
            ServerSender.getInstance().sendIntFlush(938 - 464 ^ 0x1db);
        } else {
            ServerSender.getInstance().sendByteS(136 - 135);
        }
        Game.closeDialog();
    }

    private static int boundedIndex(int i) {
        switch (i) {
            case 1:
                return 0x10d ^ 0x10c;
            case 2:
                return 627 - 625;
            case 3:
                return 0x35 ^ 0x36;
            case 4:
                return 359 - 68 ^ 0x127;
            case 5:
                return 711 - 706;
            default:
                return 0x361 ^ 0x361;
        }
    }

    /**
     * Unmasks cs by XORing each char with i and with a key chosen by the char's position mod 7. It
     * then splits the result into length-prefixed pieces. Each piece is one char giving a count c,
     * followed by c chars, and is stored interned into ss starting at index i1.
     */
    private static void fillStringTable(String s, int i, String[] ss, int i1) {
        char[] cs = s.toCharArray();
        for (int i2 = 0x25 ^ 0x25; i2 < cs.length; i2++) {
            int i3;
            switch (i2 % (0x247 ^ 0x240)) {
                case 0:
                    i3 = 0x1e5 ^ 0x19c0;
                    break;
                case 1:
                    i3 = 25940 - 81 ^ 0x8d;
                    break;
                case 2:
                    i3 = 38437 - 718;
                    break;
                case 3:
                    i3 = 45176 - 632;
                    break;
                case 4:
                    i3 = 31876 - 792;
                    break;
                case 5:
                    i3 = 63570 - 294 ^ 0xe3;
                    break;
                default:
                    i3 = 1052 - 492 ^ 0x102;
                    break;
            }
            cs[i2] ^= i ^ i3;
        }
        int i2 = 0x1ba ^ 0x1ba;
        int i3 = i1;
        while (i2 < cs.length) {
            char c = cs[i2];
            i2++;
            // The third argument to new String(cs, i2, c) is a count, not an end index, so a count
            // that runs past the array throws StringIndexOutOfBoundsException.
            ss[i3] = new String(cs, i2, c).intern();
            i2 += c;
            i3++;
        }
    }

}
