/*
 * Replaces the shared menu's entries with two items whose labels come from a string table that is
 * decoded once, when the class loads. The first item runs a ResetFlagTask and the second an
 * OptionToggleAction, each built around this instance. Every execute builds a fresh list.
 */
package dorrara;

import java.util.Vector;

public final class MenuBuilder implements Action
{
    /**
     * Holds exactly two labels, read at indexes 0 and 1 in execute.
     */
    private static final String[] strings = new String[2];
    
    static {
        // Runs in the static initializer, so decoding is done before any instance exists.
        decodeStrings("", 23301, strings, 0);
        int i = 0x06DF133A;
    }
    
    /**
     * The task argument is not kept.
     */
    public MenuBuilder(final MenuBuilderTask menuBuilderTask) {
    }
    
    public final void execute() {
        final Vector<MenuItem> vector = new Vector<MenuItem>();
        // Item order in the vector follows addElement order: reset first, toggle second.
        vector.addElement(new MenuItem(strings[0], new ResetFlagTask(this)));
        vector.addElement(new MenuItem(strings[1], new OptionToggleAction(this)));
        Game.menu.setItems(vector, 0);
    }
    
    /**
     * Returns the argument when it is 1 through 5, and 0 for anything else.
     */
    private static int constantFor(final int value) {
        switch (value) {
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
    
    // XOR-decodes the packed string table into target, starting at offset
    private static void decodeStrings(final String encoded, final int key, final String[] target, final int offset) {
        // The input is copied to a char array and masked in place, so the argument string itself
        // is untouched.
        final char[] chars = encoded.toCharArray();
        // Each char is XORed with key ^ a mask chosen by position mod 7, so positions 0 and 7
        // share the same mask. Because XOR undoes itself, applying the same key and masks again
        // restores the input.
        for (int pos = 0; pos < chars.length; pos++) {
            int mask;
            switch (pos % 7) {
                case 0:
                    mask = 26857;
                    break;
                case 1:
                    mask = 0xB63D;
                    break;
                case 2:
                    mask = 0x6D9D;
                    break;
                case 3:
                    mask = 0x9817;
                    break;
                case 4:
                    mask = 0x45C3;
                    break;
                case 5:
                    mask = 0x5A9C;
                    break;
                default:
                    mask = 0xFBB8;
                    break;
            }
            chars[pos] ^= key ^ mask;
        }
        // After unmasking, the chars form records: one char giving a length L, then L chars of
        // text. A record of length 3 takes 4 chars, so pos advances by 4 and the text goes to the
        // next target slot. target needs room for every record from offset on, and a length
        // running past the end throws.
        int pos = 0;
        int index = offset;
        while (pos < chars.length) {
            final char length = chars[pos];
            pos++;
            // Interning makes equal labels share one String instance.
            target[index] = new String(chars, pos, length).intern();
            pos += length;
            index++;
        }
    }
}
