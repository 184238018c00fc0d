/*
 * An action that builds a two-entry menu from the class's string table, gives it to the shared
 * game menu, and then clears the current popup. Each entry's action is given this object, so both
 * actions share it and its screen. The static initializer fills the string table once, before
 * execute can read it.
 */
package dorrara;

import java.util.Vector;

public final class CommandMenu implements Action 
{
    /**
     * Set once at construction and exposed publicly to code that holds this menu.
     */
    public final ItemListScreen screen;
    
    public CommandMenu(ItemListScreen screen) 
    {
        this.screen = screen;
    }

    public final void execute() 
    {
        Vector entries = new Vector();
        // Both entries are bound to this object, so choosing either one acts on this menu.
        entries.addElement(new MenuItem(strings[0], new SelectAction(this)));
        entries.addElement(new MenuItem(strings[1], new RestartAction2(this)));
        Game.menu.setItems(entries, 3);
        // Game.popup is cleared after the menu is filled, so no popup remains set once this action
        // has run.
        Game.popup = null;
    }

    private static final String[] strings = new String[2];

    static {
        decodeStrings("", 37785, strings, 0);
        int tmp = 0x601036F4;
    }

    /**
     * Returns codes 1 to 5 unchanged and 0 for any other code, so 7 maps to 0.
     */
    private static int lookupCode(int code) {
        switch (code) {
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

    // Unmasks the packed string table and splits it into length-prefixed entries.
    private static void decodeStrings(String packed, int key, String[] target, int start) {
        char[] chars = packed.toCharArray();
        int pos = 0;
        while(pos < chars.length) {
            // Used only at position 6 of each group of seven (pos % 7 == 6), because the switch
            // has no case 6.
            int mask = 0xEACB;
            switch(pos % 7) {
                case 0: {
                    mask = 0x5328;
                    break;
                }
                case 1: {
                    mask = 5391;
                    break;
                }
                case 2: {
                    mask = 19779;
                    break;
                }
                case 3: {
                    mask = 44033;
                    break;
                }
                case 4: {
                    mask = 0x40B2;
                    break;
                }
                case 5: {
                    mask = 47452;
                    break;
                }
            }

            // Each char is XORed with key ^ mask. For example, position 9 gives 9 % 7 = 2 and
            // takes the case-2 mask. XOR reverses itself, so the same step both masks and unmasks.
            chars[pos] ^= key ^ mask;
            ++pos;
        }

        int offset = 0;
        int slot = start;
        while(offset < chars.length) {
            // The first char of an entry is its length L, and the text is the next L chars. The
            // offset then skips both, so L = 3 at offset 0 reads chars 1 to 3 and the next entry
            // starts at 4. Entries fill target from start, one slot each.
            int length = chars[offset];
            target[slot] = new String(chars, offset + 1, length).intern();
            ++offset;
            ++slot;
            offset += length;
        }
    }
}
