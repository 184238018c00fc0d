/*
 * When executed, sends the stored item's extraValue through ServerSender's shared instance as a
 * byte pair with a fixed first value; the ItemPanelState constructor argument is ignored.
 */
package dorrara;

public final class ScreenUpdateTask
implements Action {
    private final Item source;

    public ScreenUpdateTask(ItemPanelState gameState2, Item item2) {
        this.source = item2;
    }

    @Override
    public final void execute() {
        // The first argument folds to 292 ^ 0x12a = 14.
        ServerSender.getInstance().sendBytePair(532 - 240 ^ 0x12a, this.source.extraValue);
    }

    /**
     * Maps 1 to 5 onto themselves (632 - 249 is 383, 383 ^ 0x17d is 2) and every other value to 0.
     */
    private static int mapCode(int n) {
        switch (n) {
            case 1: {
                return 544 - 64 ^ 0x1e1;
            }
            case 2: {
                return 632 - 249 ^ 0x17d;
            }
            case 3: {
                return 0xf3 ^ 0xf0;
            }
            case 4: {
                return 666 - 171 ^ 0x1eb;
            }
            case 5: {
                return 487 - 74 ^ 0x198;
            }
        }
        return 0x1a1 ^ 0x1a1;
    }
}
