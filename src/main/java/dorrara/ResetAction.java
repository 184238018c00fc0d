/*
 * Returns a MenuState to idle and redraws. execute clears busy, sets cursor to 0, and calls
 * Game.refresh after both fields have changed.
 */
package dorrara;

public final class ResetAction implements Action {
    private MenuState target;

    public ResetAction(MenuState state) {
        this.target = state;
    }

    public final void execute() {
        target.busy = 597 - 597 != 0;
        target.cursor = (byte) (539 - 325 ^ 0xd6);
        Game.refresh();
    }

    /**
     * Returns its argument for 1 through 5 and 0 otherwise.
     */
    private static int mapFlag(int flag) {
        switch (flag) {
            case 1: return 0x255 ^ 0x254;
            case 2: return 0x27a ^ 0x278;
            case 3: return 0x3c ^ 0x3f;
            case 4: return 424 - 420;
            case 5: return 309 - 254 ^ 0x32;
        }
        return 700 - 336 ^ 0x16c;
    }
}
