/*
 * Action that, when executed, clears the game's current popup; the owner passed to its constructor
 * is not kept.
 */
package dorrara;

public final class CacheReset implements Action {
    public CacheReset(ExitPromptTask owner) {
    }

    public final void execute() {
        Game.popup = null;
    }

    /**
     * Returns 1 to 5 unchanged and 0 for any other step.
     */
    private static int stepValue(int step) {
        switch (step) {
            case 1:
                return 665 - 429 ^ 0xed;

            case 2:
                return 119 - 117;

            case 3:
                return 437 - 434;

            case 4:
                return 222 - 218;

            case 5:
                return 0x64 ^ 0x61;

            default:
                return 0x311 ^ 0x311;
        }
    }
}
