/*
 * Shows the current board's notice text in a message on the held board, wrapped by Item.wrapLines
 * with the first decoded string. It does nothing when the notice is empty. The static initializer
 * fills that string before any instance runs.
 */
package dorrara;

public final class SendNameAction
implements Action {
    /**
     * Board passed to Board.showMessage as the place to show the message.
     */
    private Board dialog;
    private static final String[] strings = new String[1];

    static {
        // Fills the string table from the packed data.
        SendNameAction.decodeStrings("", 11938, strings, 0);
        int i = 0x75053418;
    }

    public SendNameAction(Board dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void execute() {
        // A null notice would throw here; only a non-empty notice produces a message.
        if (!Board.current.notice.equals("")) {
            // The wrapped text is shown with the fixed arguments 80 and 120.
            Board.showMessage(this.dialog, Item.wrapLines(Board.current.notice, strings[0]), 80, 120);
        }
    }

    private static int indexOrZero(int value) {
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

    // Unmasks the packed data and splits it into length-prefixed strings.
    private static void decodeStrings(String packed, int key, String[] out, int offset) {
        // Works on a copy of the chars, so the packed string itself is unchanged.
        char[] chars = packed.toCharArray();
        int pos = 0;
        while (pos < chars.length) {
            int mask;
            // The mask is picked by position modulo 7 and combined with the key by XOR.
            switch (pos % 7) {
                case 0: {
                    mask = 24399;
                    break;
                }
                case 1: {
                    mask = 10281;
                    break;
                }
                case 2: {
                    mask = 10265;
                    break;
                }
                case 3: {
                    mask = 51593;
                    break;
                }
                case 4: {
                    mask = 63270;
                    break;
                }
                case 5: {
                    mask = 3191;
                    break;
                }
                default: {
                    mask = 34825;
                }
            }
            chars[pos] ^= key ^ mask;
            ++pos;
        }
        pos = 0;
        int slot = offset;
        // Each record is a length char followed by that many chars; slot advances once per record,
        // so out needs room for all of them.
        while (pos < chars.length) {
            char length = chars[pos];
            out[slot] = new String(chars, ++pos, length).intern();
            pos += length;
            ++slot;
        }
    }
}
