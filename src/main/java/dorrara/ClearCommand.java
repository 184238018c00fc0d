/*
 * Dismisses whatever popup the game is showing by clearing the shared Game.popup reference when
 * the action runs.
 */
package dorrara;

public final class ClearCommand implements Action {
    @Override
    public final void execute() {
        // Nulling the field is the whole effect; nothing else in Game is touched here.
        Game.popup = null;
    }

    private static int constantFor(final int n) {
        switch (n) {
            case 1: {
                return 0x161 ^ 0x160;
            }
            case 2: {
                return 445 - 55 ^ 0x184;
            }
            case 3: {
                return 0x15C ^ 0x15F;
            }
            case 4: {
                return 500 - 496;
            }
            case 5: {
                return 0x10C ^ 0x109;
            }
            default: {
                return 518 - 518;
            }
        }
    }
}
