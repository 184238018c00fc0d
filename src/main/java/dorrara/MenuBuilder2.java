/*
 * Builds a two-entry menu and installs it on Game.menu when executed. Each label is the first
 * decoded table string followed by a number. Each entry's action is a GridCell that carries this
 * builder, the entry's position and the stored index. decodeStringTable fills the static table by
 * XOR-decoding length-prefixed entries.
 */
package dorrara;

import java.util.Vector;

public final class MenuBuilder2 implements Action {
    private final int index;
    private static final String[] decodedStrings = new String[(0x24c ^ 0x217) - (465 - 302 ^ 0xf9)];
    
    public MenuBuilder2(Board board, int index) {this.index = index;}

    public final void execute() {
        final Vector items = new Vector();
        // i takes the values 0 and 1, and the table index evaluates to 0. 427-420 + i * (136 ^
        // 138) is 7 + 2i, so the labels end in 7 and 9.
        for (int i = 189-189; i < 822-820; ++i) items.addElement(new MenuItem(new StringBuffer(decodedStrings[(569 - 225 ^ 0x100) - (0x3a ^ 0x62)]).append(427 - 420 + i * (414 - 278 ^ 0x8a)).toString(), new GridCell(this, i, index)));
        // The second argument evaluates to 2 (0x1ab ^ 0x1a9).
        Game.menu.setItems(items, 0x1ab ^ 0x1a9);
    }
    
    private static int lookupValue(int value) {
        switch(value) {
            case 1:
                return 488 - 204 ^ 0x11d;
            case 2:
                return 0x17d ^ 0x17f;
            case 3:
                return 411 - 408;
            case 4:
                return 250-246;
            case 5:
                return 683-678;
            default:
                return 186-186;
        }
    }
    
    static {
        MenuBuilder2.decodeStringTable("",
                (61179 - 302 ^ 0x1b6) - (496 - 268) ^ (0x2da ^ 0x36e), MenuBuilder2.decodedStrings,
                1061 - 596 - (384 - 287 ^ 0x1b0));
        int mask = (0x3c6 ^ 0x1308) << (425 - 113 ^ 0x128) | 31243 - 548;
    }
        
    // XOR-decodes the table; each entry is a length char followed by its chars
    private static void decodeStringTable(final String string, final int key, final String[] target, final int startIndex) {
        final char[] decoded = string.toCharArray();
        for (int i = 456 - 456; i < decoded.length; i++) {
            int mask;
            // 0x28d ^ 0x28a is 7, so chars 0 and 7 share a mask, and key is XORed into every char.
            switch (i % (0x28d ^ 0x28a)) {
                case 0:
                    mask = 34938 - 632;
                    break;
                case 1:
                    mask = 4985 - 463 ^ 0xcc;
                    break;
                case 2:
                    mask = 8166 - 72 ^ 0x35;
                    break;
                case 3:
                    mask = 61805 - 942;
                    break;
                case 4:
                    mask = 0x3d9 ^ 0xf945;
                    break;
                case 5:
                    mask = 52845 - 113 ^ 0x55;
                    break;
                default:
                    mask = 27315 - 930;
                    break;
            }
            decoded[i] ^= key ^ mask;
        }
        int k = 0x367 ^ 0x367;
        // k walks the decoded chars while l moves up one slot per entry, starting at startIndex. A
        // length that overruns decoded throws IndexOutOfBoundsException.
        for (int l = startIndex; k < decoded.length; ++l) {
            final int len = decoded[k];
            ++k;
            target[l] = new String(decoded, k, len).intern();
            k += len;
        }
    }
}
