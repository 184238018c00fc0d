/*
 * When executed, checks the focus item shared by ItemSlotScreen. If there is none, it shows the
 * first decoded message and stops. Otherwise, unless the screen given at construction is busy, it
 * sends the item's extraValue with the fixed values 4, 0, 0 and shows the second message. Both
 * messages come from a table decoded once in the static initializer.
 */
package dorrara;

public final class TargetCheckAction implements Action {

    public TargetCheckAction(ItemSlotScreen screen) {
        game = screen;
    }

    public final void execute() {
        // focusItem is static, so it is read from the class rather than from the stored screen.
        if (ItemSlotScreen.focusItem == null) {
            Game.showMessage(decodedStrings[0]);
            return;
        }
        // While the screen is busy, execute neither sends nor shows a message.
        if (!game.busy) {
            ServerSender.getInstance().sendIntsFour(ItemSlotScreen.focusItem.extraValue, 4, 0, 0);
            Game.showMessage(decodedStrings[1]);
        }
    }
    /**
     * Only this screen's busy flag is read.
     */
    private ItemSlotScreen game;
    /**
     * Slot 0 is shown when no item is focused, and slot 1 is shown after the send.
     */
    private static final String[] decodedStrings = new String[2];

    static {
        decodeStrings("", 2748, decodedStrings, 0);
        int packedValue = 31414 << 16 | 27457;
    }

    /**
     * Maps 1 through 5 to themselves and anything else to 0.
     */
    private static int codeFor(int code) {
        int number;
        switch (code) {
            default: {
                number = 0;
                break;
            }
            case 1: {
                number = 1;
                break;
            }
            case 2: {
                number = 2;
                break;
            }
            case 3: {
                number = 3;
                break;
            }
            case 4: {
                number = 4;
                break;
            }
            case 5: {
                number = 5;
            }
        }
        return number;
    }

    // XOR-decodes a block of length-prefixed strings into the table, starting at the given slot
    private static void decodeStrings(String packed, int key, String[] table, int offset) {
        int slot;
        int mask;
        char[] chars = packed.toCharArray();
        int pos = 0;
        while (pos < chars.length) {
            // Seven masks are applied in turn by position modulo 7, with remainder 6 taking the
            // default.
            switch (pos % 7) {
                default: {
                    mask = key ^ 1490;
                    break;
                }
                case 0: {
                    mask = key ^ 42422;
                    break;
                }
                case 1: {
                    mask = key ^ 32576;
                    break;
                }
                case 2: {
                    mask = key ^ 27982;
                    break;
                }
                case 3: {
                    mask = key ^ 25109;
                    break;
                }
                case 4: {
                    mask = key ^ 60725;
                    break;
                }
                case 5: {
                    mask = key ^ 7162;
                }
            }
            chars[pos] ^= mask;
            ++pos;
        }
        int readPos = 0;
        slot = offset;
        // Each record is a length char plus that many chars. Each one fills the next slot from
        // offset.
        while (readPos < chars.length) {
            int length = chars[readPos];
            table[slot] = new String(chars, ++readPos, length).intern();
            readPos += length;
            ++slot;
        }
    }
}
