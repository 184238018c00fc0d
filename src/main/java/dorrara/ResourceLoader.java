/*
 * Provides an Action that opens the shared text-entry panel and makes it the active popup. execute
 * passes the panel the first entry of a one-slot string table, a new SubmitName built around this
 * action, and the fixed arguments 0, 100 and false. The string table is filled once, by the static
 * initializer, through the XOR decoder below. The constructor ignores its ItemListPanel argument
 * and keeps no state.
 */
package dorrara;

public final class ResourceLoader implements Action {
    private static final String[] encodedStrings = new String[1];

    public ResourceLoader(final ItemListPanel obj) {
    }

    public final void execute() {
        // The panel is configured before Game.popup is pointed at it, so within this method the
        // popup reference is only set once the panel is set up.
        Game.textPanel.setup(ResourceLoader.encodedStrings[0], new SubmitName(this), 0, 100, false);
        Game.popup = Game.textPanel;
    }

    /**
     * Maps 1 through 5 to themselves and every other input, including 0 and negatives, to 0; for
     * example 3 gives 3 and 7 gives 0.
     */
    private static int indexToCode(final int n) {
        switch (n) {
            case 4: {
                return 4;
            }
            case 1: {
                return 1;
            }
            case 2: {
                return 2;
            }
            case 3: {
                return 3;
            }
            case 5: {
                return 5;
            }
            default: {
                return 0;
            }
        }
    }

    // XOR-decodes s with a rotating key, then splits it into length-prefixed strings stored from index n2.
    private static void decodeStringTable(final String s, final int n, final String[] array, int n2) {
        final char[] charArray = s.toCharArray();
        for (int i = 0; i < charArray.length; ++i) {
            int n3;
            // The key word is picked by position modulo 7, so positions 1 and 8 share the case-1
            // word; each word is XORed with n before being applied.
            switch (i % 7) {
                case 0: {
                    n3 = 43013;
                    break;
                }
                case 1: {
                    n3 = 46344;
                    break;
                }
                case 2: {
                    n3 = 42400;
                    break;
                }
                case 3: {
                    n3 = 52301;
                    break;
                }
                case 4: {
                    n3 = 31341;
                    break;
                }
                case 5: {
                    n3 = 4193;
                    break;
                }
                default: {
                    n3 = 3428;
                    break;
                }
            }
            charArray[i] ^= (char)(n ^ n3);
        }
        int j = 0;
        // The decoded text is a run of records, each one length char followed by that many chars;
        // a length that runs past the end makes the String constructor throw.
        while (j < charArray.length) {
            final char c = charArray[j];
            j++;
            // Interning makes equal decoded strings share one instance.
            array[n2] = new String(charArray, j, c).intern();
            j += c;
            // The target array must have a slot for every record from the starting index on, or
            // the store throws ArrayIndexOutOfBoundsException.
            n2++;
        }
    }

    static {
        // The table is populated from index 0 when the class initializes, which happens before any
        // instance can call execute.
        decodeStringTable("", 38974, ResourceLoader.encodedStrings, 0);
        final int n = 31022 << 16 | 12517;
    }
}
