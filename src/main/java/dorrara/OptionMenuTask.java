/*
 * Builds a small option menu and applies layouts to the WalkingSprite.cells grid according to the
 * hero's characterClass. buildMenu returns one entry, label 0 with mode 1. Mode 1 offers labels 1
 * and 2 (modes 2 and 3) only to class 2 heroes; for any other class it applies the class layout at
 * once. Mode 2 applies the layout through applyPhaseButtons, and mode 3 writes a fixed alternate
 * layout for class 2. Every path that changes the grid ends with RecordStoreHelper.saveGrid, and
 * the labels come from menuLabels, decoded once by the static initializer.
 */
package dorrara;

import java.util.Vector;

public final class OptionMenuTask implements Action {
    /**
     * Values 1, 2 and 3 select the branches of execute; any other value makes execute do nothing.
     */
    private int mode;
    /**
     * Three decoded labels: index 0 for the entry from buildMenu, and 1 and 2 for the two
     * sub-options.
     */
    private static final String[] menuLabels = new String[(908 - 81 ^ 0x1d) ^ (830 - 25)];;

    /**
     * Private, so instances are created only by buildMenu and by the submenu built in execute.
     */
    private OptionMenuTask(int mode) {
        this.mode = mode;
    }

    public static Vector buildMenu() {
        Vector out = new Vector();
        // Creates a new Vector on every call; the index evaluates to 0 and the mode to 1.
        out.addElement(new MenuItem(menuLabels[((532 - 232) ^ 0xc1) - ((0x10a ^ 0x1e2) ^ (370 - 354) ^ 0x115)], new OptionMenuTask(903 - 422 ^ 0x1e0)));
        return out;
    }
    @Override
    public final void execute() {
        switch (this.mode) {
            case 1:
                Vector options = new Vector();
                // The class test evaluates to 2, so only class 2 gets the two sub-options; every
                // other class leaves options empty.
                if (Game.world.hero.characterClass == ((843 - 385) ^ 0x1c8)) {
                    options.addElement(new MenuItem(menuLabels[(529 - 427 ^ 0xaf) - (923 - 723)], new OptionMenuTask(797 - 438 ^ 0x165)));
                    options.addElement(new MenuItem(menuLabels[(1401 - 451) ^ (0x1a5 ^ 0x211)], new OptionMenuTask(265 - 262)));
                }
                // An empty list means there is no submenu to show, so the layout is applied
                // directly, the same as mode 2.
                if (options.size() == 0) {
                    applyPhaseButtons();
                    return;
                }
                // Only shows the two-entry submenu; the grid is not changed until one of its
                // entries runs.
                Game.menu.setItems(options, (831 - 378) ^ 0x1c6);
                return;
            case 2:
                applyPhaseButtons();
                return;
            case 3:
                // Game.refresh is called on this path even when the class check below fails and
                // nothing else changes.
                Game.refresh();
                if (Game.world.hero.characterClass == (0xf1 ^ 0xf3)) {
                    // Sets slots to true on cells [0][0], [0][1], [0][2], [1][0], [1][1] and
                    // [1][2] (slot indices 4, 7, 4, 4, 7, 4), then assigns levels to cells [1][0]
                    // through [1][4].
                    WalkingSprite.cells[(342 - 54) ^ 0x120][(345 - 229) ^ 0x74].setSlot(0x174 ^ 0x170, (313 - 134 ^ 0xb2) != 0);
                    WalkingSprite.cells[(501 - 62) ^ 0x1b7][(205 - 204)].setSlot(454 - 447, 676 - 675 != 0);
                    WalkingSprite.cells[(562 - 476) ^ 0x56][(0x168 ^ 0x16a)].setSlot(78 - 74, (0x160 ^ 0x161) != 0);
                    WalkingSprite.cells[(912 - 911)][(783 - 317) ^ 0x1d2].setSlot(725 - 721, (0x1f4 ^ 0x1f5) != 0);
                    WalkingSprite.cells[(977 - 976)][(0x1b0 ^ 0x1b1)].setSlot(0x33c ^ 0x33b, (848 - 449 ^ 0x18e) != 0);
                    WalkingSprite.cells[(293 - 274) ^ 0x12][(239 - 194) ^ 0x2f].setSlot(274 - 270, (140 - 102 ^ 0x27) != 0);
                    WalkingSprite.cells[(0x320 ^ 0x321)][(0x108 ^ 0x108)].setLevel(471 - 348);
                    WalkingSprite.cells[(12 - 11)][(178 - 7) ^ 0xaa].setLevel(0x3b7 ^ 0x3ea);
                    WalkingSprite.cells[(330 - 329)][(0x1bd ^ 0x1bf)].setLevel(0x121 ^ 0x17e);
                    WalkingSprite.cells[(0x275 ^ 0x274)][(0x3ad ^ 0x3ae)].setLevel(0x113 ^ 0x14d);
                    WalkingSprite.cells[(384 - 383)][(587 - 187) ^ 0x194].setLevel(178 - 155 ^ 0x77);
                    // Saves only after all eleven writes, so the stored grid holds the complete
                    // layout.
                    RecordStoreHelper.saveGrid();
                    break;
                }
                break;
        }
    }

    // Sets up the grid entries that match the player's character class
    private static void applyPhaseButtons() {
        // Game.refresh is called before characterClass is read.
        Game.refresh();
        byte phase = Game.world.hero.characterClass;
        // The three tests use disjoint values (0 or 3, then 1 or 4, then 2), so at most one block
        // runs per call; any other class changes nothing and skips saving.
        if (phase == 0 || phase == (0x2f4 ^ 0x2f7)) {
            // Ten setSlot calls over rows 0 and 1, columns 0 to 4; only [0][3] slot 5 and [1][4]
            // slot 5 are set true, and every other call sets false.
            WalkingSprite.cells[(496 - 452) ^ 0x2c][(635 - 249) ^ 0x182].setSlot(469 - 110 ^ 0x167, 501 - 501 != 0);
            WalkingSprite.cells[(515 - 515)][(22 - 21)].setSlot(716 - 715, (230 - 167 ^ 0x3f) != 0);
            WalkingSprite.cells[(513 - 190) ^ 0x143][(0x371 ^ 0x373)].setSlot(394 - 223 ^ 0xa9, 655 - 655 != 0);
            WalkingSprite.cells[(0x67 ^ 0x67)][(963 - 960)].setSlot(0x153 ^ 0x156, (608 - 183 ^ 0x1a8) != 0);
            WalkingSprite.cells[(230 - 164) ^ 0x42][(170 - 166)].setSlot(0x2a2 ^ 0x2a1, (0x203 ^ 0x203) != 0);
            WalkingSprite.cells[(671 - 408) ^ 0x106][(0x13f ^ 0x13f)].setSlot(463 - 279 ^ 0xbb, (0x60 ^ 0x60) != 0);
            WalkingSprite.cells[(123 - 17) ^ 0x6b][(103 - 102)].setSlot(95 - 89, 604 - 604 != 0);
            WalkingSprite.cells[(142 - 141)][(0x53 ^ 0x51)].setSlot(606 - 599, 349 - 349 != 0);
            WalkingSprite.cells[(507 - 280) ^ 0xe2][(0x2dd ^ 0x2de)].setSlot(210 - 146 ^ 0x48, (317 - 142 ^ 0xaf) != 0);
                 WalkingSprite.cells[(745 - 469) ^ 0x115][(98 - 94)].setSlot(83 - 78, (0x16 ^ 0x17) != 0);
            RecordStoreHelper.saveGrid();
        }
        if (phase == (400 - 44 ^ 0x165) || phase == 846 - 842) {
            // Classes 1 and 4: ten setSlot calls over the same cells, with true only for [0][1]
            // slot 4 and [1][4] slot 4.
            WalkingSprite.cells[(399 - 178) ^ 0xdd][(609 - 494) ^ 0x73].setSlot(797 - 797, (0x1fa ^ 0x1fa) != 0);
            WalkingSprite.cells[(507 - 138) ^ 0x171][(371 - 57) ^ 0x13b].setSlot(827 - 823, (0x3de ^ 0x3df) != 0);
            WalkingSprite.cells[(0x321 ^ 0x321)][(0x9d ^ 0x9f)].setSlot(0x187 ^ 0x186, (523 - 327 ^ 0xc4) != 0);
            WalkingSprite.cells[(135 - 135)][(0x3dd ^ 0x3de)].setSlot(282 - 280, (482 - 158 ^ 0x144) != 0);
            WalkingSprite.cells[(0x3c8 ^ 0x3c8)][(628 - 439) ^ 0xb9].setSlot(0x3b7 ^ 0x3b4, (0x2b0 ^ 0x2b0) != 0);
            WalkingSprite.cells[(195 - 163) ^ 0x21][(0x128 ^ 0x128)].setSlot(939 - 471 ^ 0x1d7, (493 - 290 ^ 0xcb) != 0);
            WalkingSprite.cells[(652 - 473) ^ 0xb2][(793 - 470) ^ 0x142].setSlot(383 - 316 ^ 0x45, (471 - 184 ^ 0x11f) != 0);
            WalkingSprite.cells[(982 - 981)][(383 - 381)].setSlot(145 - 138, 819 - 819 != 0);
            WalkingSprite.cells[(169 - 168)][(0x97 ^ 0x94)].setSlot(439 - 386 ^ 0x3d, (0x1ef ^ 0x1ef) != 0);
            WalkingSprite.cells[(0x1ea ^ 0x1eb)][(552 - 548)].setSlot(444 - 440, (0x1ab ^ 0x1aa) != 0);
            RecordStoreHelper.saveGrid();
        }
        if (phase == 940 - 938) {
            // Class 2: ten setSlot calls with slot indices from 0 to 10; true only for [0][4] slot
            // 7 and [1][3] slot 4.
            WalkingSprite.cells[(0x67 ^ 0x67)][(443 - 408) ^ 0x23].setSlot(327 - 241 ^ 0x55, (700 - 416 ^ 0x11c) != 0);
            WalkingSprite.cells[(0x18d ^ 0x18d)][(747 - 385) ^ 0x16b].setSlot(427 - 419, 755 - 755 != 0);
            WalkingSprite.cells[(600 - 276) ^ 0x144][(441 - 363) ^ 0x4c].setSlot(0x317 ^ 0x31e, (550 - 272 ^ 0x116) != 0);
            WalkingSprite.cells[(0x1ff ^ 0x1ff)][(437 - 422) ^ 0xc].setSlot(76 - 66, (0x26c ^ 0x26c) != 0);
            WalkingSprite.cells[(821 - 821)][(178 - 90) ^ 0x5c].setSlot(0x1b5 ^ 0x1b2, (0x216 ^ 0x217) != 0);
            WalkingSprite.cells[(314 - 28) ^ 0x11f][(126 - 126)].setSlot(822 - 342 ^ 0x1e0, (578 - 276 ^ 0x12e) != 0);
            WalkingSprite.cells[(291 - 289) ^ 3][(0x37 ^ 0x36)].setSlot(88 - 86 ^ 3, (112 - 60 ^ 0x34) != 0);
            WalkingSprite.cells[(0x260 ^ 0x261)][(153 - 148) ^ 7].setSlot(520 - 518, 561 - 561 != 0);
            WalkingSprite.cells[(732 - 498) ^ 0xeb][(995 - 992)].setSlot(697 - 387 ^ 0x132, (0x4a ^ 0x4b) != 0);
            WalkingSprite.cells[(114 - 113)][(590 - 364) ^ 0xe6].setSlot(658 - 655, (298 - 112 ^ 0xba) != 0);
            RecordStoreHelper.saveGrid();
        }
    }
/**
 * Returns i for 1 through 5 and 0 for anything else.
 */
private static int selectValue(int i) {
    switch (i) {
        case 1:
            return 0x145 ^ (515 - 191);
        case 2:
            return 0x342 ^ 0x340;
        case 3:
            return 275 - 115 ^ 0xa3;
        case 4:
            return 0x26b ^ 0x26f;
        case 5:
            return 770 - 765;
    }
    return 484 - 484;
}

static {
    String str0 = "";
    // Fills menuLabels from index 0 at class initialization, before buildMenu or execute can read
    // a label.
    decodeStrings(str0, ((0x373 ^ 0x7bdf) - (0x3de ^ 0x273) ^ (569 - 221)), menuLabels, (1360 - 502) ^ (1365 - 507));
    int n = (14809 - 302 ^ 0x1b1) << ((0x362 ^ 0x372)) | (0x111 ^ 0x75e9);
}

// Unmasks the packed table and splits it into length-prefixed strings
private static void decodeStrings(String str, int off, String[] strs, int index) {
    char[] cArr = str.toCharArray();
    for (int i = (564 - 151) ^ 0x19d; i < cArr.length; i++) {
        int m = 0;
        // Same period-7 mask scheme as in CacheEntryTask, but with its own seven values and off.
        switch (i % (384 - 377)) {
            case 0:
                m = (18448 - 628);
                break;
            case 1:
                m = (4147 - 608);
                break;
            case 2:
                m = (14467 - 658);
                break;
            case 3:
                m = (0x34 ^ 0xf7b9);
                break;
            case 4:
                m = ((51741 - 403) ^ 0xdb);
                break;
            case 5:
                m = ((14163 - 340));
                break;
            default:
                m = ((14165 - 344) ^ 0x1ed);
                break;
        }
        cArr[i] = (char) (cArr[i] ^ (off ^ m));
    }
    int i2 = (293 - 293);
    int i3 = index;
    while (i2 < cArr.length) {
        // Records are a length char followed by that many chars, stored into consecutive slots
        // from index.
        int j = cArr[i2];
        strs[i3] = new String(cArr, i2 + 1, j).intern();
        i2 += j + 1;
        i3++;
    }
}
}
