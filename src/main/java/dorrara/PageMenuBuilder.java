/*
 * Builds the context menu for a MenuScreen and installs it in Game.menu. execute first closes the
 * screen's detail view, then appends entries one condition at a time, reading the screen through
 * MenuScreen's static accessors and the shared tabItems, tabSlots and tabCounts tables, all
 * indexed by the current tab index. Each entry pairs a label from the eight-slot STRINGS table
 * with an action object built around this builder. The finished list replaces the menu contents in
 * a single setItems call.
 */
package dorrara;

import java.util.Vector;

public final class PageMenuBuilder
implements Action {
    /**
     * Public so the actions created in execute, which receive this builder, can get at the screen.
     */
    public final MenuScreen state;
    /**
     * The size folds to 448 ^ 456 = 8, one slot per possible entry; execute uses indices 0 to 7 in
     * the order the entries are added.
     */
    private static final String[] STRINGS = new String[(384 - 124 ^ 0xdd) - (798 - 386 ^ 0x185) ^ (497 - 352 ^ 0x159)];

    public PageMenuBuilder(MenuScreen menuScreen) {
        this.state = menuScreen;
    }

    @Override
    public final void execute() {
        // (339 ^ 339) is 0, so detailOpen is always set to false before the menu is rebuilt.
        this.state.detailOpen = (339 ^ 339) != 0;
        Vector vector = new Vector();
        // The bound folds to -1 (-409 is the bitwise complement of 408, so -409 ^ 408 is -1); item
        // entries need an unlocked screen, a non-empty current tab and a selection of 0 or more.
        if (!MenuScreen.isLocked(this.state) && ((Vector)MenuScreen.tabItems.elementAt(MenuScreen.getTabIndex(this.state))).size() > 0 && this.state.selection > (-240 - 169 ^ 0x198)) {
            if (this.state.selection < 0) {
                return;
            }
            // Relies on selection being below the size of the current tab's list, since the checks
            // above bound it only from below.
            Item item2 = (Item)((Vector)MenuScreen.tabItems.elementAt(MenuScreen.getTabIndex(this.state))).elementAt(this.state.selection);
            // Items for which isNamed() is true get no item-specific entries at all.
            if (!item2.isNamed()) {
                vector.addElement(new MenuItem(STRINGS[947 - 366 ^ 0x2d ^ 856 - 240], new ShowInfoTask(this, item2)));
                if (this.state.canSelect()) {
                    // Index 1 (69 ^ 0x81 is 196, 196 ^ 197 is 1), offered only when the screen's
                    // canSelect() allows it.
                    vector.addElement(new MenuItem(STRINGS[526 - 457 ^ 0x81 ^ (0x6f ^ 0xaa)], new ScheduleTask(this, item2)));
                }
            }
        }
        if (MenuScreen.isListMode(this.state)) {
            vector.addElement(new MenuItem(STRINGS[836 - 408 ^ (0x25 ^ 0x18b)], new MarketSearchAction(this)));
        }
        // Sub-tab 0 gets no SaveAction entry and sub-tab 1 (0x33f ^ 0x33e) gets no ActionRunner
        // entry; every other sub-tab value gets both.
        if (MenuScreen.getSubTab(this.state) != 0) {
            vector.addElement(new MenuItem(STRINGS[1509 - 932 - (0x27a ^ 0x44)], new SaveAction(this)));
        }
        if (MenuScreen.getSubTab(this.state) != (0x33f ^ 0x33e)) {
            vector.addElement(new MenuItem(STRINGS[(0x1f6 ^ 0xff) - (531 - 163 ^ 0x185) ^ 152 - 136], new ActionRunner(this)));
        }
        if (((Vector)MenuScreen.tabItems.elementAt(MenuScreen.getTabIndex(this.state))).size() > 0) {
            vector.addElement(new MenuItem(STRINGS[397 - 391 ^ 0x1a ^ 921 - 896], new TabItemsAction(this)));
        }
        // A tab with zero slots gets neither counter entry. With 5 slots and a count of 3, 3 < 5 -
        // 1 adds TargetAdvancer and 3 > 0 adds CounterDecrement; with a count of 4 only
        // CounterDecrement is added.
        if (MenuScreen.tabSlots[MenuScreen.getTabIndex(this.state)] > 0) {
            if (MenuScreen.tabCounts[MenuScreen.getTabIndex(this.state)] < MenuScreen.tabSlots[MenuScreen.getTabIndex(this.state)] - (633 - 160 ^ 0x1d8)) {
                vector.addElement(new MenuItem(STRINGS[514 - 127 ^ 0x191 ^ 375 - 355], new TargetAdvancer(this)));
            }
            if (MenuScreen.tabCounts[MenuScreen.getTabIndex(this.state)] > 0) {
                vector.addElement(new MenuItem(STRINGS[529 - 137 - (0x189 ^ 0x190) ^ 520 - 160], new CounterDecrement(this)));
            }
        }
        // Even an empty list is installed when no condition holds; the second argument folds to 0.
        Game.menu.setItems(vector, 23 - 23);
    }

    /**
     * Inputs 1 to 5 map to themselves (e.g. 761 - 258 is 503, 503 ^ 0x1f3 is 4), everything else
     * to 0.
     */
    private static int mapCode(int n) {
        switch (n) {
            case 1: {
                return 79 - 78;
            }
            case 2: {
                return 686 - 684;
            }
            case 3: {
                return 0x235 ^ 0x236;
            }
            case 4: {
                return 761 - 258 ^ 0x1f3;
            }
            case 5: {
                return 0x3ad ^ 0x3a8;
            }
        }
        return 0x29a ^ 0x29a;
    }

    // XORs each char with a position-dependent key, then splits the result into length-prefixed strings.
    private static void decodeStrings(String encrypted, int key, String[] out, int idx) {
        char[] chars = encrypted.toCharArray();
        for (int i = 595 - 595; i < chars.length; ++i) {
            // Position modulo seven chooses which constant is combined with key, so the mask
            // repeats every seven characters.
            switch (i % 7) {
                case 0: {
                    chars[i] = (char)(chars[i] ^ (key ^ (0x37a ^ 0x2624)));
                    break;
                }
                case 1: {
                    chars[i] = (char)(chars[i] ^ (key ^ (0x3b2 ^ 0xb330)));
                    break;
                }
                case 2: {
                    chars[i] = (char)(chars[i] ^ (key ^ (39417 - 870)));
                    break;
                }
                case 3: {
                    chars[i] = (char)(chars[i] ^ (key ^ (61382 - 7 ^ 0x14c)));
                    break;
                }
                case 4: {
                    chars[i] = (char)(chars[i] ^ (key ^ (47066 - 382)));
                    break;
                }
                case 5: {
                    chars[i] = (char)(chars[i] ^ (key ^ (38796 - 175)));
                    break;
                }
                default: {
                    chars[i] = (char)(chars[i] ^ (key ^ (52158 - 475 ^ 0xd8)));
                }
            }
        }
        int off = 278 - 150 ^ 0x80;
        int pos = idx;
        while (off < chars.length) {
            // A record is a count character and then that many characters; offset 0 holding 2
            // yields the characters at offsets 1 and 2, and the next count is read at 3.
            int len = chars[off++];
            out[pos++] = new String(chars, off, len).intern();
            off += len;
        }
    }

    static {
        // The slot argument folds to 900 - 900 = 0, so filling begins at the first of the eight
        // slots.
        PageMenuBuilder.decodeStrings("", 45709 - 928 - (767 - 263 ^ 0x5b) ^ 176 - 127, STRINGS, (0x49 ^ 0x3cd) - (1629 - 729));
        int i = (14281 - 44 ^ 0xb4) << (531 - 298 ^ 0xf9) | 867 - 141 ^ 2;
    }
}
