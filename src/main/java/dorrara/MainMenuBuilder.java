/*
 * Action that rebuilds the menu for a TextPanel2 page. execute collects entries only when the
 * page's state is 0. The first entry is added only while the hero's flag is 0, and the second is
 * always added. The list then replaces the menu items. Both labels come from a two-entry table
 * that the static initializer fills through initStrings before execute can run.
 */
package dorrara;

import java.util.Vector;

public final class MainMenuBuilder implements Action {

    public final TextPanel2 screen;

    public MainMenuBuilder(TextPanel2 page) {
        this.screen = page;
    }

    public final void execute() {
        Vector<MenuItem> items = new Vector<MenuItem>();
        // With a non-zero state the Vector stays empty, so setItems gets an empty list. Example:
        // state 0 with hero flag 1 gives a single entry labelled strings[1].
        if (TextPanel2.getState(screen) == 0) {
            if (Game.world.hero.flag == 0) {
                items.addElement(new MenuItem(strings[0], new ListenerBindAction(this)));
            }
            items.addElement(new MenuItem(strings[1], new ClearSlotTask(this)));
        }
        // 534 - 534 evaluates to 0.
        Game.menu.setItems(items, 534 - 534);
    }
    private static final String[] strings = new String[2];

    static {
        initStrings("", 65237, strings, 0);
        int seed = 0x63b71908;
    }

    private static int shiftFor(int key) {
        switch (key) {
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

    // Decodes the packed table: each entry is a length char followed by that many chars.
    private static void initStrings(String string, int key, String[] strings, int start) {
        char[] c = string.toCharArray();
        // Each char is XORed with the key and with a mask chosen by its position modulo 7, so
        // position 7 reuses 40460 from position 0.
        for (int i = 0; i < c.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 40460;
                    break;
                case 1:
                    mask = 0xb235;
                    break;
                case 2:
                    mask = 0xac7f;
                    break;
                case 3:
                    mask = 8513;
                    break;
                case 4:
                    mask = 0x7349;
                    break;
                case 5:
                    mask = 0x2889;
                    break;
                default:
                    mask = 2071;
                    break;
            }
            c[i] ^= key ^ mask;
        }
        int pos = 0;
        int index = start;
        while (pos < c.length) {
            int length = c[pos];
            pos++;
            strings[index] = new String(c, pos, length).intern();
            pos += length;
            index++;
        }
    }
}
