/*
 * Action that resets a Camera's screen, sets Board.cacheState and writes a string from its own
 * table into the current board's status; the static initializer fills that table once, when the
 * class loads.
 */
package dorrara;

public final class GameResetTask implements Action
{
    private Camera game;
    private static final String[] decodedStrings = new String[1];
    
    public GameResetTask(Camera game) {
        this.game = game;
    }
    
    @Override
    public final void execute() {
        this.game.screen.reset(0);
        // 113 ^ 147 is 226, which is nonzero, so cacheState is always set to true here.
        Board.cacheState = (113 ^ 147) != 0;
        Board.current().status = GameResetTask.decodedStrings[0];
    }
    
    private static int codeToCount(int n) {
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
    
    // Decrypts the packed string table; each entry is a length char followed by its characters.
    private static void decodeSettings(final String packed, final int key, final String[] out, final int start) {
        // Each char is XORed with mask ^ key, where the mask cycles through seven constants by
        // position; index 8, for example, uses the mask for 8 % 7 = 1. The compound assignment
        // keeps only the low 16 bits, as a char.
        final char[] chars = packed.toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            int mask = 0;
            switch (i % 7) {
                case 0: {
                    mask = 54652;
                    break;
                }
                case 1: {
                    mask = 65369;
                    break;
                }
                case 2: {
                    mask = 54312;
                    break;
                }
                case 3: {
                    mask = 50841;
                    break;
                }
                case 4: {
                    mask = 38380;
                    break;
                }
                case 5: {
                    mask = 62457;
                    break;
                }
                default: {
                    mask = 63309;
                    break;
                }
            }
            chars[i] ^= (short)(mask ^ key);
        }
        int i = 0;
        int slot = start;
        // The decoded chars are read as length-prefixed entries stored into out from start upward.
        // A length running past the end makes the String constructor throw, and more entries than
        // out has slots throws an index exception.
        while (i < chars.length) {
            final int len = chars[i];
            out[slot] = new String(chars, i + 1, len).intern();
            i += 1 + len;
            ++slot;
        }
    }
    
    static {
        decodeSettings("", 7356, GameResetTask.decodedStrings, 0);
        int const3 = 16483 << 16 | 21157;
    }
}
