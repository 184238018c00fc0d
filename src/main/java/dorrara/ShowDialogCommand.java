/*
 * Opens a text panel about the item currently highlighted in a MenuScreen. It finds the item from
 * the screen's current tab and selection. It then configures the shared Game.textPanel with a
 * prompt from its string table and a PageJumpAction holding that item, and makes the panel the
 * active popup. It reaches the screen through the MainMenuCommand that created it.
 */
package dorrara;

import java.util.Vector;

public final class ShowDialogCommand implements Action {
    public final MainMenuCommand owner;

    private static final String[] strings;

    static {
        strings = new String[734 - 242 ^ 0x196 ^ (0x321 ^ 0x35A)];
        decodeStrings("",
                (65036 - 439 ^ 0x18A) - (0x147 ^ 0xE5), strings,
                704 - 207 - (1 ^ 0x1F0));
        int i = 10707 - 568 << (0x30E ^ 0x31E) | 0xB0 ^ 0x2D9D;
    }

    public ShowDialogCommand(final MainMenuCommand owner) {
        this.owner = owner;
    }

    @Override
    public final void execute() {
        // tabItems holds one Vector per tab: the tab index picks the vector and screen.selection
        // picks the item within it, so both must be in range.
        final Item item2 = (Item) ((Vector)
                MenuScreen.tabItems.elementAt(
                        MenuScreen.getTabIndex(this.owner.screen)))
                .elementAt(this.owner.screen.selection);
        // The trailing arguments are two fixed numbers and true, passed to setup as given.
        Game.textPanel.setup(ShowDialogCommand.strings[871 - 375 - (421 - 109) ^ 1167 - 983],
                new PageJumpAction(this, item2), 0x20C ^ 0x20F,
                722 - 712, 490 - 489 != 0);
        // Assigned after setup, so the panel is already configured when it becomes the popup;
        // ClearCommand nulls this same field to close it.
        Game.popup = Game.textPanel;
    }

    private static int constantFor(final int n) {
        switch (n) {
            case 1: {
                return 286 - 134 ^ 0x99;
            }
            case 2: {
                return 0x3A7 ^ 0x3A5;
            }
            case 3: {
                return 0x1A7 ^ 0x1A4;
            }
            case 4: {
                return 298 - 232 ^ 0x46;
            }
            case 5: {
                return 289 - 284;
            }
            default: {
                return 134 - 134;
            }
        }
    }

    // Unmasks the packed table; each entry is a length char followed by that many chars.
    private static void decodeStrings(final String s, final int key, final String[] array, final int start) {
        final char[] charArray = s.toCharArray();
        // The mask depends on each char's offset, since the cycle restarts every time the position
        // wraps modulo the cycle length.
        for (int pos = 0x3D5 ^ 0x3D5; pos < charArray.length; pos++) {
            int mask;
            switch (pos % (577 - 251 ^ 0x141)) {
                case 0: {
                    mask = 0x384 ^ 0xC9EC;
                    break;
                }
                case 1: {
                    mask = 46917 - 494;
                    break;
                }
                case 2: {
                    mask = 33272 - 176 ^ 0x3B;
                    break;
                }
                case 3: {
                    mask = 22792 - 369 ^ 0xF0;
                    break;
                }
                case 4: {
                    mask = 54010 - 189 ^ 0x172;
                    break;
                }
                case 5: {
                    mask = 0xC2 ^ 0x5615;
                    break;
                }
                default: {
                    mask = 19650 - 401;
                    break;
                }
            }
            charArray[pos] ^= key ^ mask;
        }
        int pos = 0xC4 ^ 0xC4;
        int slot = start;
        while (pos < charArray.length) {
            // A length of zero gives an empty entry and still uses up a slot.
            char length = charArray[pos];
            pos++;
            array[slot] = new String(charArray, pos, length).intern();
            pos += length;
            slot++;
        }
    }
}
