/*
 * Requests a skill upgrade for the board's selected index. execute checks locally that the hero
 * has skill points and enough gold for upgradeCost at the skill's current level, showing a message
 * and stopping if either check fails. Otherwise it sends the index to the server and shows a
 * message. This method only checks points and gold and never changes them itself.
 */
package dorrara;

public final class UpgradeAction
        implements Action {
    /**
     * Board whose selected index names the skill. It must be a valid index into Actor.skillLevels.
     */
    private Board slot;
    /**
     * Three-entry message table, filled from slot 0 in the static block.
     */
    private static final String[] strings = new String[(0x223 ^ 0x161) - (0x25c ^ 0x3fa) ^ (368 - 9 ^ 0xf8)];


    public UpgradeAction(Board target) {
        this.slot = target;
    }

    public final void execute() {
        // Only exactly zero points is refused, and this check runs before the gold check.
        if (Game.world.hero.skillPoints == 0) {
            String msg = strings[(0x200 ^ 1) - (530 - 214) ^ 771 - 574];
            Game.showMessage(msg);
            return;
        }

        // The cost depends on both the skill index and that skill's current level in
        // Actor.skillLevels. Gold equal to the cost passes.
        if (Game.world.hero.gold < BehaviorFactory.upgradeCost(slot.selected, Actor.skillLevels[slot.selected])) {
            String msg = strings[0x68 ^ 0x259 ^ (0x349 ^ 0x179)];
            Game.showMessage(msg);
            return;
        }
        // Only the index goes to the server. Any change to level, gold or points has to come back
        // from there.
        ServerSender.getInstance().sendByteM(slot.selected);
        // The flag expression evaluates to true.
        Game.showMessage(strings[1231 - 622 ^ (967 - 347 ^ 0xf)], (131 ^ 399) != 0);
    }

    /**
     * Returns key for 1 to 5 and 0 for every other key.
     */
    private static int switchValue(int key) {
        switch (key) {
            default:
                return 0x33c ^ 0x33c;
            case 1:
                return 503 - 118 ^ 0x180;
            case 2:
                return 0x1f5 ^ 0x1f7;
            case 3:
                return 95 - 92;
            case 4:
                return 141 - 137;
            case 5:
                return 0x2de ^ 0x2db;
        }
    }

    // Decodes the packed, length-prefixed entries into the string table.
    private static void initStrings(String data, int keyBase, String[] target, int offset) {
        char[] chars = data.toCharArray();

        // Each char is masked with keyBase combined with one of seven constants chosen by i % 7.
        for (int i = 680 - 311 ^ 0x171; i < chars.length; i++) {
            int decoder;
            switch (i % (678 - 671)) {
                case 0:
                    decoder = 5022 - 613;
                    break;
                case 1:
                    decoder = 18763 - 31 ^ 0x156;
                    break;
                case 2:
                    decoder = 0x32 ^ 0x868;
                    break;
                case 3:
                    decoder = 45826 - 227 ^ 0x1b4;
                    break;
                case 4:
                    decoder = 42073 - 486;
                    break;
                case 5:
                    decoder = 34071 - 567;
                    break;
                default:
                    decoder = 13208 - 88 ^ 0x1c9;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (keyBase ^ decoder));
        }

        int index = 0x374 ^ 0x374;
        int slot = offset;
        // Length-prefixed entries go into consecutive slots starting at offset, which is 0 here.
        while (index < chars.length) {
            int length = chars[index++];
            target[slot++] = new String(chars, index, length).intern();
            index += length;
        }
    }

    static {
        initStrings("",
                (9705 - 153 ^ 0x57) - (1294 - 659), strings,
                800 - 496 - (0x1c6 ^ 0xf6));
        int local = (3303 - 162 ^ 0x162) << (767 - 471 ^ 0x138) | 16114 - 66 ^ 0xaa;
    }
}
