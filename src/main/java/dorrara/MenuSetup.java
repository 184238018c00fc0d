/*
 * When executed, flushes the server sender, unmutes the hero and refreshes the game. It then
 * rebinds the current screen's soft keys: the left key gets an empty label with a no-op action,
 * and the center key gets a label from the decoded table with a NullUpdatable action. The current
 * screen must be an OverlayScreen at that point. The label table is filled once by the static
 * initializer, before any instance can run.
 */
package dorrara;

public final class MenuSetup implements Action {

    public MenuSetup(KeyBindingsInstaller installer) {
    }

    public final void execute() {
        ServerSender.getInstance().sendFlushZero();
        Game.world.hero.muted = false;
        Game.refresh();

        // The cast throws ClassCastException if the current screen is any other kind of screen.
        OverlayScreen currentScreen = (OverlayScreen) Game.currentScreen;
        // Both new key actions receive this action as their constructor argument.
        currentScreen.leftKey = new MenuItem("", new NoopAction3(this));
        Game.currentScreen.centerKey = new MenuItem(decodedStrings[0], new NullUpdatable(this));
    }
    private static final String[] decodedStrings = new String[1];

    static {
        decodeStrings("", 33631, decodedStrings, 0);
        int packedValue = 32301 << 16 | 22333;
    }

    /**
     * Returns codes 1 through 5 unchanged and 0 for every other code.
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
            // The mask cycles with period 7 over char positions. Positions where pos % 7 is 6 take
            // the default mask.
            switch (pos % 7) {
                default: {
                    mask = key ^ 1642;
                    break;
                }
                case 0: {
                    mask = key ^ 52279;
                    break;
                }
                case 1: {
                    mask = key ^ 24465;
                    break;
                }
                case 2: {
                    mask = key ^ 41852;
                    break;
                }
                case 3: {
                    mask = key ^ 33079;
                    break;
                }
                case 4: {
                    mask = key ^ 31584;
                    break;
                }
                case 5: {
                    mask = key ^ 62299;
                }
            }
            chars[pos] ^= mask;
            ++pos;
        }
        int readPos = 0;
        slot = offset;
        // Each record is one length char followed by that many chars. The slot advances once per
        // record, so the table needs room for every record from offset on.
        while (readPos < chars.length) {
            int length = chars[readPos];
            // Pre-increment starts the string just after its length char. intern makes equal
            // strings share one instance.
            table[slot] = new String(chars, ++readPos, length).intern();
            readPos += length;
            ++slot;
        }
    }
}
