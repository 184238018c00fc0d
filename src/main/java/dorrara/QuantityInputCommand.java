/*
 * Action that reads a number from the game's text panel and passes it to the owning Board's
 * applyQuantity, together with the item and short amount fixed at construction and a true flag. An
 * empty entry or a negative value returns without any message. A non-numeric entry, or any
 * exception thrown during the call, shows the single message instead.
 */
package dorrara;

public final class QuantityInputCommand implements Action {
    private Board owner;
    private final Item target;
    private final short amount;
    private static final String[] messages = new String[1];

    static {
        decodeStrings("", 50242, messages, 0);
        int seed = 0x60B73FB9;
    }

    public QuantityInputCommand(final Board owner, final Item target, final short amount) {
        this.owner = owner;
        this.target = target;
        this.amount = amount;
    }

    public final void execute() {
        try {
            String text;
            // Empty text returns before parsing, so it ends quietly instead of reaching the catch
            // block and its message.
            if ((text = Game.textPanel.layout.getText()).equals("")) {
                return;
            }
            int value;
            // Zero is forwarded like any positive value; only values below zero are dropped.
            if ((value = Integer.parseInt(text)) < 0) {
                return;
            }
            // Exceptions thrown inside applyQuantity are also caught below and reported with the
            // same message.
            this.owner.applyQuantity(this.target, this.amount, value, true);
        } catch (Exception ex) {
            Game.showMessage(QuantityInputCommand.messages[0]);
        }
    }

    /**
     * Returns n for 1 through 5 and 0 for any other input.
     */
    private static int codeToValue(final int n) {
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
            default:
                return 0;
        }
    }

    // Unpacks length-prefixed strings from an XOR-encoded character block into the table
    private static void decodeStrings(String packed, int key, String[] table, int offset) {
        char[] chars = packed.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            // The mask repeats every 7 characters and is XORed together with the key.
            switch (i % 7) {
                case 0:
                    mask = 0xECB3;
                    break;
                case 1:
                    mask = 0xD7DE;
                    break;
                case 2:
                    mask = 0x7A78;
                    break;
                case 3:
                    mask = 0xC1F8;
                    break;
                case 4:
                    mask = 0xA035;
                    break;
                case 5:
                    mask = 0xDD9B;
                    break;
                default:
                    mask = 0x3A8C;
                    break;
            }
            chars[i] ^= key ^ mask;
        }
        int pos = 0;
        int index = offset;
        while (pos < chars.length) {
            // Each entry's first character gives its length, and pos then skips past those
            // characters to the next entry.
            char length = chars[pos];
            pos++;
            table[index] = new String(chars, pos, length).intern();
            pos += length;
            index++;
        }
    }
}
