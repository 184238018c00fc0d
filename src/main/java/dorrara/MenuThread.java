/*
 * Builds a settings entry for the menu and acts on its choices. Mode 1 opens a two-item submenu.
 * Mode 2 cycles the page setting and starts the background loop when the page becomes 1. Mode 3
 * cycles the item setting and rebuilds the submenu while keeping the cursor where it was. While
 * the page is 1, the loop uses item 84 or item 123 about every 150 ms, as itemIndex chooses. All
 * menu text comes from a string table that is unpacked once, in the static initializer.
 */
package dorrara;

import java.util.Vector;

public final class MenuThread extends Thread implements Action {

    /**
     * Selects which branch execute runs: 1, 2 or 3.
     */
    private int mode;
    /**
     * Shared by every instance; the loop keeps running only while this is 1.
     */
    public static int pageIndex;
    /**
     * Picks the item the loop uses: 0 uses item 84 and 1 uses item 123.
     */
    public static int itemIndex;
    public static String labels[];
    private static String hints[];

    private static int lookupCode(int a) {
		switch (a) {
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

	private static final String[] stringTable;

    static {

        final String _obf = "";

        stringTable = new String[8];

        // Slots 0 to 3 are prefixes for menu text, and slots 4 to 7 become the labels and hints
        // below.
        decodeStrings(_obf, 33470, stringTable, 0);
        int seed = 0x47A27B8B;

        pageIndex = 0;
        itemIndex = 0;
        labels = new String[] {
            stringTable[4], stringTable[5]
        };
        hints = (new String[2]);
        hints[0] = stringTable[6];
        hints[1] = stringTable[7];
    }

    private MenuThread(int action) {
        mode = action;
    }

    public static Vector buildMenu() {
        Vector vector = new Vector();
        // The top entry shows both current settings, and its action opens the submenu.
        vector.addElement(new MenuItem(stringTable[0] + hints[itemIndex] + stringTable[1] + labels[pageIndex], new MenuThread(1)));
        return vector;
    }

    @Override
    public final void execute() {
        switch (mode) {
            case 1: /* '\001' */
                Vector vector = new Vector();
                vector.addElement(new MenuItem(stringTable[2] + labels[pageIndex], new MenuThread(2)));
                vector.addElement(new MenuItem(stringTable[3] + hints[MenuThread.itemIndex], new MenuThread(3)));
                Game.menu.setItems(vector, 3);
                return;

            case 2: /* '\002' */
                // Wraps round, so with two labels a page of 1 goes back to 0.
                if ((pageIndex += 1) >= labels.length)
                    pageIndex = 0;
                Game.refresh();
                // The loop is started only when entering page 1; going back to 0 lets the running
                // loop stop at its next check.
                if (pageIndex == 1) {
                    start();
                }
                return;

            case 3: /* '\003' */
                // The selection is held across the rebuild below and then restored, so the cursor
                // stays on this entry.
                int selected = Game.menu.selected;
                if ((MenuThread.itemIndex += 1) >= hints.length)
                    MenuThread.itemIndex = 0;
                RecordStoreHelper.saveStats();

                (new MenuThread(1)).execute();
                Game.menu.selected = selected;
                Game.menu.refreshScroll();
                return;
        }
    }

    @Override
    public final void run() {
        do {
            // The page is read again on every pass, so setting it to 0 ends the thread.
            if ((pageIndex == 0 || pageIndex >= labels.length))
                break;
            switch (pageIndex) {
                case 1: /* '\001' */
                    // An item is used only when the hero is not busy, its aiState is 0, the world
                    // is the current screen and at least one of the item is held.
                    if ((Game.world.hero.busy != true) && Game.world.hero.aiState == 0 && (Game.currentScreen == Game.world)) {
                        Delay.sleep(1L);
                        if (itemIndex == 0 && Game.world.hero.itemCounts[84] > 0)
                            Game.world.useItem(84);
                        if (itemIndex == 1 && Game.world.hero.itemCounts[123] > 0)
                            Game.world.useItem(123);
                    }
                    try {
                        // Pauses between passes; an interrupt is swallowed and the loop goes on.
                        Thread.sleep(150L);
                    } catch (Exception exception) {
                    }
                    continue;
            }
        } while (true);
    }

	// Unpacks length-prefixed strings from the XOR-masked source into out, starting at startIdx.
	private static void decodeStrings(String obf, int xorKey, String[] out, int startIdx) {
        final char[] decoded;
        final char[] chars = decoded = obf.toCharArray();
        final int p = chars.length;
        for (int i = 0; i < p; i++) {
            int mask;
            // Each char is XORed with xorKey and with one of seven masks, chosen by the char's
            // index mod 7.
            switch (i % 7) {
                case 0:
                    mask = 407;
                    break;
                case 1:
                    mask = 19606;
                    break;
                case 2:
                    mask = 18025;
                    break;
                case 3:
                    mask = 27030;
                    break;
                case 4:
                    mask = 30593;
                    break;
                case 5:
                    mask = 61753;
                    break;
                default:
                    mask = 14487;
            }
            decoded[i] ^= mask ^ xorKey;
        }
        int pos = 0;
        // The output is read as a length char followed by that many chars. A length of 3 makes the
        // next three chars one entry and moves pos past them. idx grows by one per entry, so out
        // needs room for each entry from startIdx on.
        for (int idx = startIdx; pos < p; idx++) {
            int len = chars[pos++];
            out[idx] = new String(chars, pos, len).intern();
            pos += len;
        }
    }
}
