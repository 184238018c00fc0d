/*
 * Reads the text entered in the shared text panel. If it is not empty, shows a fixed message from
 * a one-entry string table and sends the text to the server with a byte 0 and an int 0. The table
 * is decoded once when the class loads.
 */
package dorrara;

public final class SubmitName implements Action
{
    /**
     * Holds the single message shown on submit.
     */
    private static final String[] strings = new String[1];
    
    static {
        // Runs in the static initializer, so strings[0] is set before execute can run.
        decodeStrings("", 0x9E1A, strings, 0);
        int i = 0x0825455A;
    }
    
    /**
     * The loader argument is not kept.
     */
    public SubmitName(final ResourceLoader resourceLoader) {
    }
    
    public final void execute() {
        final String e;
        // Only the exact empty string is skipped; in that case neither the message nor the send
        // happens, while whitespace-only text is still sent.
        if (!(e = Game.textPanel.layout.getText()).equals("")) {
            // The message is shown before the send starts.
            Game.showMessage(strings[0]);
            ServerSender.getInstance().sendStringByteInt(e, (byte)0, 0);
        }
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
        final char[] chars = encoded.toCharArray();
        // Each char is XORed with key ^ a mask chosen by position mod 7, so positions 1 and 8
        // share a mask. Running the same step again restores the input.
        for (int pos = 0; pos < chars.length; pos++) {
            int mask;
            switch (pos % 7) {
                case 0:
                    mask = 0x3D14;
                    break;
                case 1:
                    mask = 0x60DC;
                    break;
                case 2:
                    mask = 14513;
                    break;
                case 3:
                    mask = 0x91F0;
                    break;
                case 4:
                    mask = 0x5972;
                    break;
                case 5:
                    mask = 5240;
                    break;
                default:
                    mask = 0xA97A;
                    break;
            }
            chars[pos] ^= key ^ mask;
        }
        // Unmasked chars are read as records: a length char L followed by L chars of text, each
        // stored in the next target slot. A length-5 record advances pos by 6. A length running
        // past the end, or more records than target slots, throws.
        int pos = 0;
        int index = offset;
        while (pos < chars.length) {
            final char length = chars[pos];
            pos++;
            // Interning makes equal strings share one instance.
            target[index] = new String(chars, pos, length).intern();
            pos += length;
            index++;
        }
    }
}
