/*
 * Opens a two-entry menu for a MenuScreen. It first clears the screen's detailOpen flag, then
 * builds the entries and hands them to the shared Game.menu. Each entry's action is built with
 * this command, which is the path by which ShowDialogCommand later reaches the screen through its
 * screen field. The labels come from a string table that the static initializer fills once.
 */
package dorrara;

import java.util.Vector;

public final class MainMenuCommand implements Action {
    public final MenuScreen screen;

    private static final String[] strings;

    static {
        strings = new String[(817 - 399 ^ 0x1CB) - (507 - 162 ^ 0x13E)];
        decodeStrings("",
                0x3DD ^ 0x212 ^ (51844 - 386 ^ 0x84), strings, (0x194 ^ 0x25A) - (1716 - 742));
        int i = (0x12E ^ 0x20AC) << 119 - 103 | 32185 - 162;
    }

    public MainMenuCommand(MenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void execute() {
        // Evaluates to false, so the detail flag is turned off before the menu is shown.
        this.screen.detailOpen = (508 - 383 ^ 0x7D) != 0;

        final Vector list;
        (list = new Vector()).addElement(new MenuItem(strings[(0x1CC ^ 0xAF) - (748 - 737) ^ 1111 - 767],
                new ListItemAction(this)));
        list.addElement(new MenuItem(strings[(0x302 ^ 5) - (0xC5 ^ 0x3C3)], new ShowDialogCommand(this)));
        // Hands the list to the shared menu; the second argument is a fixed value passed through
        // unchanged.
        Game.menu.setItems(list, 468 - 256 ^ 0xD4);
    }

    private static int constantFor(int n) {
        switch (n) {
            case 1: {
                return 0x162 ^ 0x163;
            }
            case 2: {
                return 0x352 ^ 0x350;
            }
            case 3: {
                return 243 - 240;
            }
            case 4: {
                return 0x29C ^ 0x298;
            }
            case 5: {
                return 0x3C5 ^ 0x3C0;
            }
            default: {
                return 0xDF ^ 0xDF;
            }
        }
    }

    // Unmasks the packed table; each entry is a length char followed by that many chars.
    private static void decodeStrings(final String s, final int key, final String[] array, final int start) {
        final char[] charArray = s.toCharArray();
        for (int pos = 307 - 147 ^ 0xA0; pos < charArray.length; pos++) {
            int mask;
            switch (pos % (0x75 ^ 0x72)) {
                case 0: {
                    mask = 2972 - 311 ^ 0xA4;
                    break;
                }
                case 1: {
                    mask = 0x75 ^ 0xC5F9;
                    break;
                }
                case 2: {
                    mask = 57102 - 389;
                    break;
                }
                case 3: {
                    mask = 49762 - 4 ^ 0x71;
                    break;
                }
                case 4: {
                    mask = 23848 - 241;
                    break;
                }
                case 5: {
                    mask = 0x6E ^ 0x2662;
                    break;
                }
                default: {
                    mask = 0x261 ^ 0xA071;
                    break;
                }
            }
            charArray[pos] ^= key ^ mask;
        }
        // The second pass walks the length-prefixed entries from the start of the unmasked chars
        // and fills consecutive slots from start.
        int pos = 402 - 265 ^ 0x89;
        int slot = start;
        while (pos < charArray.length) {
            char length = charArray[pos];
            pos++;
            array[slot] = new String(charArray, pos, length).intern();
            pos += length;
            slot++;
        }
    }
}
