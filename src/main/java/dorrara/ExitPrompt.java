/*
 * Action that opens a choice dialog for the CardDrawScreen it wraps. execute passes the first
 * entry of a static string table as the dialog text and the screen's itemNames as the options. It
 * also passes two follow-up actions, each built around this prompt. The static initializer fills
 * the table once through initStrings, so it is set before any execute call.
 */
package dorrara;

public final class ExitPrompt implements Action {

    public final CardDrawScreen game;

    public ExitPrompt(CardDrawScreen panel) {
        this.game = panel;
    }

    public final void execute() {
        Game.showChoice(strings[0], game.itemNames, new ResetStateTask(this), new ExitPromptCancelAction(this));
    }
    /**
     * Holds exactly one entry because execute reads only index 0, and initStrings writes entries
     * starting at index 0.
     */
    private static final String[] strings = new String[1];

    static {
        initStrings("", 55651, strings, 0);
        int seed = 0x29b550d3;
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
        // positions 2 and 9 both use 0xf153.
        for (int i = 0; i < c.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 0xf84b;
                    break;
                case 1:
                    mask = 0x2c02;
                    break;
                case 2:
                    mask = 0xf153;
                    break;
                case 3:
                    mask = 0xcaff;
                    break;
                case 4:
                    mask = 0xf3f9;
                    break;
                case 5:
                    mask = 38236;
                    break;
                default:
                    mask = 4058;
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
