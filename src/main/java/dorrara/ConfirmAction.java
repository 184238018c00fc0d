/*
 * Asks the player to confirm something about a board. The prompt is built from two decoded strings
 * with Board.label between them. Confirming runs a ConfirmCommand, and declining runs a
 * ClearTargetAction. Both are handed this action, whose public host field gives them the Board.
 * The static block decodes the two prompt fragments once, when the class loads.
 */
package dorrara;

public final class ConfirmAction implements Action
{
    public final Board host;
    /**
     * Slot 0 holds the text before the board label and slot 1 the text after it. execute relies on
     * both slots.
     */
    private static final String[] strings = new String[2];
    
    static {
        // Fills the strings array starting at slot 0, with this class's key.
        decodeStrings("", 0xABBF, ConfirmAction.strings, 0);
        final int key = 0x5C7D3286;
    }
    
    public ConfirmAction(final Board host) {
        this.host = host;
    }
    
    /**
     * The message is rebuilt on every call, so it shows the current value of the static
     * Board.label.
     */
    public final void execute() {
        Game.showConfirm(new StringBuffer(ConfirmAction.strings[0]).append(Board.label).append(ConfirmAction.strings[1]).toString(), new ConfirmCommand(this), new ClearTargetAction(this));
    }
    
    private static int lookupValue(final int j) {
        switch (j) {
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
    
    /**
     * Decodes in two passes. First each character is XORed with key and with a constant picked by
     * its position modulo 7, so the constants repeat every seven characters. Then the decoded
     * characters are read as length-prefixed entries, which are interned and stored in r starting
     * at index typebytes.
     */
    private static void decodeStrings(final String data, final int key, final String[] r, final int typebytes) {
        final char[] chars = data.toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            int ss;
            switch (i % 7) {
                case 0: {
                    ss = 0x9C95;
                    break;
                }
                case 1: {
                    ss = 0x3C0E;
                    break;
                }
                case 2: {
                    ss = 0x3F58;
                    break;
                }
                case 3: {
                    ss = 0x9779;
                    break;
                }
                case 4: {
                    ss = 0xAA49;
                    break;
                }
                case 5: {
                    ss = 0xD570;
                    break;
                }
                default: {
                    ss = 0x6855;
                    break;
                }
            }
            // The 16-bit result is stored back into a char, so any higher bits of key are dropped.
            chars[i] ^= key ^ ss;
        }
        // each entry is a length character followed by that many characters
        int pos = 0;
        int slot = typebytes;
        // Each loop step consumes one length character plus that many text characters. A length
        // that runs past the end of the data would make the String constructor throw.
        while (pos < chars.length) {
            final int length = chars[pos++];
            r[slot] = new String(chars, pos, length).intern();
            pos += length;
            ++slot;
        }
    }
}
