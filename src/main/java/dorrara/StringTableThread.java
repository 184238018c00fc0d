/*
 * Keeps a two-entry toggle shown as a menu item, plus a background watcher that the toggle starts.
 * The static initializer fills encodedStrings from a packed character string and picks two of them
 * as entries; currentEntry builds the label from a prefix string plus the active entry. execute
 * cycles entryIndex and starts this object as a thread when the index reaches 1. run then polls
 * every 10 ms and pauses the world whenever the world's target has a name outside a fixed set,
 * until entryIndex goes back to 0.
 */
package dorrara;

import java.util.Vector;

public final class StringTableThread extends Thread implements Action {
    /**
     * Toggle values; entryIndex selects one and is shared with the watcher thread's loop.
     */
    public static String[] entries;
    public static int entryIndex;
    /**
     * Filled by decodeStringTable when the class loads; the entries, the label prefix and the
     * names checked in isNotReserved are all read from here.
     */
    private static final String[] encodedStrings = new String[994 - 774 ^ (260 - 197 ^ 0xf6)];

    static {
        // This must run first, because the table entries below read slots that this call fills.
        decodeStringTable("", 50160 - 216 - (937 - 694), encodedStrings, (291 - 14 ^ 0xcd) - (0x38 ^ 0x1e0));
        int key = (12763 - 447 ^ 0x88) << (0x12 ^ 2) | 9 ^ 0x687f;
        String[] table = new String[0x365 ^ 0x367];
        table[0x249 ^ 0x249] = encodedStrings[988 - 810 - (597 - 498 ^ 0xfc)];
        table[0xb5 ^ 0xb4] = encodedStrings[(623 - 132 ^ 0x118) - (875 - 639) ^ (0x1fd ^ 0x1ee)];
        entries = table;
    }

    /**
     * Builds a one-item menu list labelled by currentEntry, whose action is a new
     * StringTableThread.
     */
    public static Vector buildEntries() {
        Vector items = new Vector();
        items.addElement(new MenuItem(currentEntry(), new StringTableThread()));
        return items;
    }

    public static String currentEntry() {
        return encodedStrings[(1154 - 471 ^ 0x177) - (1009 - 299 ^ 0x11a)] + entries[entryIndex];
    }

    @Override
    public final void execute() {
        int saved = 7 - 7;
        if (Game.menu != null) {
            saved = Game.menu.selected;
        }

        // entries has two slots (0x365 ^ 0x367 = 2), so the index alternates 0, 1, 0.
        if ((entryIndex += 0x15f ^ 0x15e) >= entries.length) {
            entryIndex = 0x82 ^ 0x82;
        }

        // The menu selection is forced to 3 while MenuTask runs, then restored from the value
        // saved above (0 when there was no menu).
        Game.menu.selected = 0x3a5 ^ 0x3a6;
        // Only switching to 1 starts the watcher; switching back to 0 ends its loop.
        if (entryIndex == (190 - 82 ^ 0x6d)) {
            this.start();
        }

        new MenuTask().execute();
        if (Game.menu != null) {
            Game.menu.selected = saved;
        }
    }

    @Override
    public void run() {
        // The loop ends as soon as execute sets entryIndex back to 0.
        while (entryIndex != 0 && entryIndex < entries.length) {
            switch(entryIndex) {
                // Case 1 falls through to the sleep, so every pass waits 10 ms whether or not it
                // paused the world.
                case 1:
                    if (Game.world.target != null && !this.isNotReserved(Game.world.target.getName())) {
                        // (0xa0 ^ 0xa1) != 0 is true, so this pauses the world.
                        Game.world.setPaused((0xa0 ^ 0xa1) != 0);
                    }
                default:
                    try {
                        Thread.sleep(10L);
                    } catch (Exception e) {
                    }
            }
        }
    }

    /**
     * Returns true only when s equals one of the listed table strings. If every inequality holds,
     * the result is (313 ^ 0x139) != 0, which is false; otherwise it is (0x2eb ^ 0x2ea) != 0,
     * which is true. s must not be null, since equals is called on it.
     */
    public boolean isNotReserved(String s) {
        return !s.equals(encodedStrings[(0x12d ^ 0x3ee) - (0xaf ^ 0x1cb) ^ (741 - 304 ^ 0xeb)])
                && !s.equals(encodedStrings[0x261 ^ 0xf9 ^ 852 - 186])
                && !s.equals(encodedStrings[(1224 - 307 ^ 0x1b6) - (387 - 267 ^ 0x112) ^ (234 - 30 ^ 0x76)])
                && !s.equals(encodedStrings[651 - 112 - (963 - 315 ^ 0x9f)])
                && !s.equals(encodedStrings[(1155 - 200 ^ 0xa4) - (527 - 410 ^ 0x1e9) ^ (0xa2 ^ 0x124)])
                && !s.equals(encodedStrings[(1069 - 156 ^ 0xda) - (627 - 143) ^ (165 - 149 ^ 0x171)])
                && !s.equals(encodedStrings[(0x1c0 ^ 0x240) - (652 - 167) ^ (141 - 20 ^ 0x1e5)])
                && !s.equals(encodedStrings[1001 - 831 ^ (0x262 ^ 0x2c0)])
                && !s.equals(encodedStrings[(0x22a ^ 0xc) - (1346 - 470 ^ 0x171)])
                && !s.equals(encodedStrings[(232 - 117 ^ 0x27) - (0x16f ^ 0x159) ^ (0x59 ^ 0x4d)])
                && !s.equals(encodedStrings[526 - 10 - (344 - 28) ^ (428 - 424 ^ 0xc7)])
                && !s.equals(encodedStrings[(473 - 313 ^ 0x14b) - (0x76 ^ 0x1a9)])
                && !s.equals(encodedStrings[1092 - 149 ^ (0x5d ^ 0x3ff)])
                && !s.equals(encodedStrings[668 - 179 - (165 - 7 ^ 0x1f4) ^ (424 - 283 ^ 0xfc)])
                && !s.equals(encodedStrings[521 - 394 - (401 - 297 ^ 0x18)])
                && !s.equals(encodedStrings[324 - 321 ^ (0x8a ^ 0x99)])
                && !s.equals(encodedStrings[(833 - 256 ^ 0x15e) - (347 - 55 ^ 0x6f) ^ (753 - 388 ^ 0xa8)])
                && !s.equals(encodedStrings[(0x232 ^ 0x155) - (329 - 178 ^ 0x15d) ^ 993 - 594])
                ? (548 - 235 ^ 0x139) != 0
                : (0x2eb ^ 0x2ea) != 0;
    }

    /**
     * Returns index unchanged for 1 to 5, and 0 for anything else.
     */
    private static int lookupStep(int index) {
        switch(index) {
            case 1:
                return 0x2ef ^ 0x2ee;
            case 2:
                return 849 - 847;
            case 3:
                return 660 - 657;
            case 4:
                return 43 - 39;
            case 5:
                return 605 - 337 ^ 0x109;
            default:
                return 0x171 ^ 0x171;
        }
    }

    /**
     * Unpacks strings into out, starting at slot start. Each char is XORed with key and with a
     * constant chosen by its position modulo 7 (0x92 ^ 0x95). The chars are then read as records
     * made of one length char followed by that many chars, and each record is interned into the
     * next slot.
     */
    private static void decodeStringTable(String s, int key, String[] out, int start) {
        char[] cs = s.toCharArray();

        for (int index = 0x9d ^ 0x9d; index < cs.length; index++) {
            int shift;
            switch(index % (0x92 ^ 0x95)) {
                case 0:
                    shift = 0x137 ^ 0xe5a4;
                    break;
                case 1:
                    shift = 53343 - 370;
                    break;
                case 2:
                    shift = 51450 - 476 ^ 0xb5;
                    break;
                case 3:
                    shift = 37697 - 342;
                    break;
                case 4:
                    shift = 25473 - 949;
                    break;
                case 5:
                    shift = 19638 - 338 ^ 0xf5;
                    break;
                default:
                    shift = 21756 - 764;
            }

            cs[index] ^= key ^ shift;
        }

        int pos = 0x20c ^ 0x20c;
        int outIndex = start;

        while (pos < cs.length) {
            char len = cs[pos];
            pos++;
            // A length that runs past the end throws IndexOutOfBoundsException, and out must have
            // a slot for every record.
            out[outIndex] = new String(cs, pos, len).intern();
            pos += len;
            outIndex++;
        }
    }
}
