/*
 * Casts the hero's selected skill slot held by a Board. It first checks that the slot has a
 * learned level and that mp covers the cost, then either sends a skill packet through ServerSender
 * or runs the skill locally through useSkill. Every path that goes ahead deducts the cost. The
 * Board's costWarned flag limits the out-of-mana dialog to one showing until a cast is affordable
 * again.
 */
package dorrara;

public final class MoveAction implements Action {
    private Board unit;
    private final boolean attackMode;

    public MoveAction(Board unit, boolean attackMode) {
        this.unit = unit;
        this.attackMode = attackMode;
    }

    public final void execute() {
        // Slots start at 4: selected 5 reads skillLevels[1], as do the id, cost and mode lookups
        // below. A level of 0 or less shows strings[2] and stops.
        if (Actor.skillLevels[this.unit.selected - 4] <= 0) {
            Game.showMessage(strings[(102 - 33 ^ 0xcf) - (0xab ^ 0xd0) ^ (574 - 368 ^ 0xc3)]);
            return;
        }
        // keypad.active is set to false before the mp check, so it is cleared even when the cast
        // is then refused.
        Game.keypad.active = 938 - 938 != 0;
        byte b = BehaviorFactory.skillIds[Game.world.hero.characterClass][this.unit.selected - (349 - 345)];
        int cost = BehaviorFactory.skillCost(this.unit.selected, Actor.skillLevels[this.unit.selected - (679 - 372 ^ 0x137)]);
        if (cost > Game.world.hero.mp) {
            // The dialog with strings[0] appears only on the first refused attempt; the flag is
            // cleared below once the cost fits.
            if (!this.unit.costWarned) {
                Game.world.showDialog(new PlayerProfile("", strings[641 - 416 - (0x19b ^ 0x17a)]));
                this.unit.costWarned = 996 - 995 != 0;
            }
            return;
        }
        this.unit.costWarned = (244 - 2 ^ 0xf2) != 0;
        // With no target, or a target whose objectType is nonzero, slot 6 is refused with
        // strings[1]. Any other slot spends mp and sends the skill id with the hero's own objectId
        // and zero byte and short fields.
        if (Game.world.target == null || Game.world.target.objectType != 0) {
            if (this.unit.selected != (264 - 38 ^ 0xe4)) {
                Game.world.hero.mp -= cost;
                // A quickSkill of -1 counts as unset: in attack mode it takes this slot when it is
                // unset or already equal to it.
                if (this.attackMode && (Game.world.quickSkill == (0x1dd ^ 0xfffffe22) || Game.world.quickSkill == this.unit.selected)) {
                    Game.world.quickSkill = this.unit.selected;
                }
                ServerSender.getInstance().sendFourFields(Game.world.hero.objectId, (byte) (794 - 375 ^ 0x1a3), b, (short) (770 - 476 ^ 0x126));
                return;
            }
            Game.showMessage(strings[(0x1df ^ 0x98) - (0x1af ^ 0x180) ^ (0x182 ^ 0x9b)]);
        } else if (this.unit.selected == (0x141 ^ 0x147)) {
            ServerSender.getInstance().sendFourFields(Game.world.target.objectId, (byte) (0x214 ^ 0x214), b, (short) (529 - 500 ^ 0x1d));
            Game.world.hero.mp -= cost;
        } else {
            Game.world.hero.mp -= cost;
            if (this.attackMode && (Game.world.quickSkill == 437 - 438 || Game.world.quickSkill == this.unit.selected)) {
                Game.world.quickSkill = this.unit.selected;
            }
            this.unit.useSkill(Game.world.hero, Game.world.target, b, BehaviorFactory.skillModes[Game.world.hero.characterClass][this.unit.selected - (254 - 250)] == (311 - 215 ^ 0x61) ? (474 - 126 ^ 0x15d) != 0 : 229 - 229 != 0);
        }
    }

    /**
     * Returns its argument for 1 through 5 and 0 for any other value.
     */
    private static int mapCost(int cost) {
        switch (cost) {
            case 1: return 0x14f ^ 0x14e;
            case 2: return 366 - 263 ^ 0x65;
            case 3: return 881 - 878;
            case 4: return 0x23e ^ 0x23a;
            case 5: return 633 - 628;
        }
        return 566 - 566;
    }

    private static final String[] strings;

    static {
        // Evaluates to 3 entries, decoded from slot 0; these back indices 0 to 2 used in execute.
        strings = new String[1691 - 847 ^ (1289 - 297 ^ 0xaf)];
        initStrings("",
        (0x98 ^ 0x119a) - (1038 - 595),
        strings,
        (717 - 438 ^ 0x102) - (0x3b3 ^ 0x3a6));
        int i = (0x2a7 ^ 0x4312) << (399 - 399 ^ 0x10) | 0x30c ^ 0x511b;
    }

    // Decodes the XOR-packed, length-prefixed string table into dest.
    private static void initStrings(String encryptedStr, int maskBase, String[] dest, int destIndex) {
        char[] chars = encryptedStr.toCharArray();
        for (int i = 646 - 646; i < chars.length; ++i) {
            int mask;
            // Masks repeat every 7 chars, each combined with maskBase before the char is flipped.
            switch (i % (451 - 82 ^ 0x176)) {
                case 0: {
                    mask = 54924 - 175;
                    break;
                }
                case 1: {
                    mask = 23132 - 176 ^ 0x143;
                    break;
                }
                case 2: {
                    mask = 45602;
                    break;
                }
                case 3: {
                    mask = 21687;
                    break;
                }
                case 4: {
                    mask = 40997;
                    break;
                }
                case 5: {
                    mask = 46382;
                    break;
                }
                default: {
                    mask = 9456;
                    break;
                }
            }
            chars[i] ^= mask ^ maskBase;
        }
        int pos = 628 - 628;
        int destPos = destIndex;
        // The decoded chars are read as length-prefixed runs, each interned into the next slot of
        // dest.
        while (pos < chars.length) {
            int len = chars[pos++];
            dest[destPos++] = new String(chars, pos, len).intern();
            pos += len;
        }
    }
}
