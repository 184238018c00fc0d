/*
 * Offers a menu of watch modes and, once one is chosen, runs a background thread that checks the
 * world's current target every 40 ms and pauses the world when the target fails that mode's test.
 * Static state shared by all instances holds the selected mode, whether a poll thread is alive,
 * and the mode to return to after toggle. Each instance is one menu action: action 1 opens the
 * mode list, 2 selects its index and starts the thread if none is running, 3 clears the mode so
 * the loop ends. Labels and log text come from a table filled once in the static initializer.
 */
package dorrara;

import java.util.Vector;

public final class PageLoader extends Thread implements Action {
    /**
     * Selected mode, where 0 means off; the poll loop runs only while it lies between 1 and
     * names.length - 1, that is 1 to 8.
     */
    public static int mode;
    /**
     * Nine display labels indexed by mode, with index 0 standing for the off entry.
     */
    private static String[] names;
    /**
     * Set when a poll thread starts and cleared when it stops, so choosing a new mode while one
     * runs only swaps the mode instead of starting a second thread.
     */
    private static boolean running;
    private int index;
    private int action;
    /**
     * Mode saved by toggle before it switches to mode 7, so the next toggle can go back to it.
     */
    private static int lastMode;
    /**
     * Slot 0 is the label prefix, 1 to 3 are log messages, 4 is the split pattern, 5 to 20 are the
     * names isListed accepts, 21 is the mode 7 name and 22 to 30 are the labels.
     */
    private static final String[] strings = new String[31];

    static {
        // The table has to be filled before the labels below copy entries 22 to 30 out of it.
        decodeStrings("", 60852, strings, -256);
        int seed = 0x6ffe4fc4;
        final String[] labels = new String[9];
        labels[0] = PageLoader.strings[22];
        labels[1] = PageLoader.strings[23];
        labels[2] = PageLoader.strings[24];
        labels[3] = PageLoader.strings[25];
        labels[4] = PageLoader.strings[26];
        labels[5] = PageLoader.strings[27];
        labels[6] = PageLoader.strings[28];
        labels[7] = PageLoader.strings[29];
        labels[8] = PageLoader.strings[30];
        PageLoader.names = labels;
        PageLoader.running = false;
        PageLoader.lastMode = 0;
    }
    
    public PageLoader(final int action, final int index) {
        this.action = action;
        this.index = index;
    }
    
    /**
     * The shared prefix followed by names[mode]; mode has to stay within 0 to 8 or the array
     * lookup throws.
     */
    public static String currentLabel() {
        return PageLoader.strings[0] + PageLoader.names[PageLoader.mode];
    }
    
    /**
     * A one-entry menu showing the current mode; choosing it runs action 1, which opens the full
     * list.
     */
    public static Vector menuItems() {
        final Vector vector = new Vector();
        vector.addElement(new MenuItem(currentLabel(), new PageLoader(1, 0)));
        return vector;
    }
    
    @Override
    public final void execute() {
        switch (this.action) {
            case 1: {
                final Vector vector = new Vector();
                // Entry 0 maps to action 3, turning polling off; entries 1 to 8 map to action 2
                // with their own index, so picking the fourth label selects mode 3.
                vector.addElement(new MenuItem(PageLoader.strings[0] + PageLoader.names[0], new PageLoader(3, 0)));
                for (int i = 1; i < PageLoader.names.length; ++i) {
                    vector.addElement(new MenuItem(PageLoader.strings[0] + PageLoader.names[i], new PageLoader(2, i)));
                }
                Game.menu.setItems(vector, 3);
                return;
            }
            case 2: {
                // Brings up the world screen first by running the world's own action when another
                // screen is showing.
                if (Game.currentScreen != Game.world) {
                    Game.world.execute();
                }
                // Only the first selection starts a thread; this instance becomes the poll thread,
                // and since a Thread can be started once, every selection builds a fresh
                // PageLoader.
                if (!PageLoader.running) {
                    PageLoader.mode = this.index;
                    PageLoader.running = true;
                    DebugLog.log(PageLoader.strings[1] + PageLoader.names[PageLoader.mode]);
                    this.start();
                    return;
                }
                // A thread is already polling, and run reads mode on every pass, so changing the
                // mode is enough.
                PageLoader.mode = this.index;
                DebugLog.log(PageLoader.strings[2] + PageLoader.names[PageLoader.mode]);
                return;
            }
            case 3: {
                // Mode 0 makes the loop in run stop at its next check; running is cleared right
                // away rather than when that thread finishes.
                PageLoader.mode = 0;
                PageLoader.running = false;
                DebugLog.log(PageLoader.strings[3]);
                return;
            }
            default: {
                return;
            }
        }
    }
    
    /**
     * Flips between mode 7 and the mode before it. From mode 7 it reselects lastMode if that is a
     * nonzero valid mode and otherwise turns polling off; from any other mode it saves that mode
     * and selects 7. In mode 3, toggle saves 3 and picks 7, and the next toggle reselects 3;
     * starting from off, the second toggle turns polling off again.
     */
    public static void toggle() {
        if (PageLoader.mode == 7) {
            if (PageLoader.lastMode != 0 && PageLoader.lastMode < PageLoader.names.length) {
                new PageLoader(2, PageLoader.lastMode).execute();
                return;
            }
            new PageLoader(3, 0).execute();
            return;
        }
        PageLoader.lastMode = PageLoader.mode;
        new PageLoader(2, 7).execute();
    }
    
    // Checks whether the value equals one of the separated entries of the list.
    private static boolean containsIgnoreCase(final String value, final String list) {
        if (value != null && list != null) {
            // Entries are split on the pattern in strings[4] and trimmed, so spaces around a saved
            // entry don't block a match; a null value or list gives false.
            final String[] split = list.split(PageLoader.strings[4]);
            for (int i = 0; i < split.length; ++i) {
                if (value.equalsIgnoreCase(split[i].trim())) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }
    
    // True when the value matches one of the entries 5 to 20 of the string table.
    private static boolean isListed(final String value) {
        // The match is exact and case-sensitive, and a null value matches none of the entries.
        return !PageLoader.strings[5].equals(value)
                && !PageLoader.strings[6].equals(value)
                && !PageLoader.strings[7].equals(value)
                && !PageLoader.strings[8].equals(value)
                && !PageLoader.strings[9].equals(value)
                && !PageLoader.strings[10].equals(value)
                && !PageLoader.strings[11].equals(value)
                && !PageLoader.strings[12].equals(value)
                && !PageLoader.strings[13].equals(value)
                && !PageLoader.strings[14].equals(value)
                && !PageLoader.strings[15].equals(value)
                && !PageLoader.strings[16].equals(value)
                && !PageLoader.strings[17].equals(value)
                && !PageLoader.strings[18].equals(value)
                && !PageLoader.strings[19].equals(value)
                && !PageLoader.strings[20].equals(value)
                ? false : true;
    }
    
    // Polls the current screen while a mode is selected.
    @Override
    public final void run() {
        // The shared mode is read on every pass, so when action 3 sets it to 0 this thread stops.
        while (PageLoader.mode != 0 && PageLoader.mode < PageLoader.names.length) {
            // An exception during a pass is dropped and the loop carries on with the next sleep
            // and check.
            try {
                // While the world or its target is missing nothing is checked and the loop only
                // sleeps.
                if (Game.world != null && Game.world.target != null) {
                    switch (PageLoader.mode) {
                        case 1: {
                            // Modes 1 to 4 each test the name against one saved list from
                            // SettingsForm, and a name missing from that list pauses the world.
                            if (!containsIgnoreCase(Game.world.target.getName(), SettingsForm.savedFirstValue)) {
                                Game.world.setPaused(true);
                                break;
                            }
                            break;
                        }
                        case 2: {
                            if (!containsIgnoreCase(Game.world.target.getName(), SettingsForm.savedSecondValue)) {
                                Game.world.setPaused(true);
                                break;
                            }
                            break;
                        }
                        case 3: {
                            if (!containsIgnoreCase(Game.world.target.getName(), SettingsForm.savedThirdValue)) {
                                Game.world.setPaused(true);
                                break;
                            }
                            break;
                        }
                        case 4: {
                            if (!containsIgnoreCase(Game.world.target.getName(), SettingsForm.savedFourthValue)) {
                                Game.world.setPaused(true);
                                break;
                            }
                            break;
                        }
                        case 5: {
                            // Mode 5 ignores the name and pauses when the target is not loaded and
                            // its delayTicks has dropped to zero or below.
                            if (!Game.world.target.loaded && Game.world.target.delayTicks <= 0) {
                                Game.world.setPaused(true);
                                break;
                            }
                            break;
                        }
                        case 6: {
                            // Mode 6 pauses for any name outside the sixteen fixed entries.
                            if (!isListed(Game.world.target.getName())) {
                                Game.world.setPaused(true);
                                break;
                            }
                            break;
                        }
                        case 7: {
                            final String name = Game.world.target.getName();
                            // Mode 7 pauses unless the name equals strings[21] exactly.
                            if (!PageLoader.strings[21].equals(name)) {
                                Game.world.setPaused(true);
                                break;
                            }
                            break;
                        }
                        case 8: {
                            // Mode 8 pauses whenever the target's itemCount is not zero.
                            if (Game.world.target.itemCount != 0) {
                                Game.world.setPaused(true);
                                break;
                            }
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
                // The 40 ms sleep caps polling at about 25 checks a second; setPaused(true) is
                // called again on each pass for as long as the condition holds.
                Thread.sleep(40L);
            }
            catch (Exception ex) {}
        }
        // Cleared on the way out so a later selection can start a new thread.
        PageLoader.running = false;
    }
    
    private static int ordinal(final int n) {
        switch (n) {
            case 1: {
                return 1;
            }
            case 2: {
                return 2;
            }
            case 3: {
                return 3;
            }
            case 4: {
                return 4;
            }
            case 5: {
                return 5;
            }
            default: {
                return 0;
            }
        }
    }
    
    // Unpacks the length-prefixed string table after XOR with a position-dependent key.
    private static void decodeStrings(final String packed, final int key, final String[] target, final int offset) {
        final char[] charArray = packed.toCharArray();
        for (int i = 0; i < charArray.length; ++i) {
            int mask;
            // The mask repeats every seven characters, so position 9 takes the mask from case 2.
            switch (i % 7) {
                case 0: {
                    mask = 52374;
                    break;
                }
                case 1: {
                    mask = 18650;
                    break;
                }
                case 2: {
                    mask = 42954;
                    break;
                }
                case 3: {
                    mask = 23;
                    break;
                }
                case 4: {
                    mask = 15510;
                    break;
                }
                case 5: {
                    mask = 43118;
                    break;
                }
                default: {
                    mask = 51731;
                    break;
                }
            }
            // Each char is XORed with both the key and the position mask, and the result is cut to
            // 16 bits.
            charArray[i] ^= key ^ mask;
        }
        int j = 0;
        int slot = offset;
        while (j < charArray.length) {
            // Each record is one length char followed by that many chars, and records fill the
            // slots in order starting at offset.
            final char length = charArray[j];
            j++;
            // intern makes equal entries share one String instance.
            target[slot] = new String(charArray, j, length).intern();
            j += length;
            slot++;
        }
    }
}
