/*
 * Returns a WheelScreen to its starting state by calling reset(), clearing finished and setting
 * the centre, left and right key fields from WheelScreen's idle, stop and ready getters. These
 * assignments run after reset(), so they replace whatever reset() leaves in those fields.
 */
package dorrara;

public final class ResetPageStateTask
implements Action {
    private WheelScreen page;

    public ResetPageStateTask(WheelScreen wheelScreen) {
        this.page = wheelScreen;
    }

    @Override
    public final void execute() {
        this.page.reset();
        // 53 ^ 0x35 is 0, so finished is always set to false.
        this.page.finished = (396 - 343 ^ 0x35) != 0;
        this.page.centerKey = WheelScreen.getIdleState(this.page);
        ((OverlayScreen)this.page).leftKey = WheelScreen.getStopState(this.page);
        this.page.rightKey = WheelScreen.getReadyState(this.page);
    }

    /**
     * Each case folds to its label (295 - 120 is 175, 175 ^ 0xaa is 5); the default folds to 248 ^
     * 0xf8 = 0.
     */
    private static int mapCode(int n) {
        switch (n) {
            case 1: {
                return 57 - 56;
            }
            case 2: {
                return 676 - 297 ^ 0x179;
            }
            case 3: {
                return 129 - 126;
            }
            case 4: {
                return 0x3ba ^ 0x3be;
            }
            case 5: {
                return 295 - 120 ^ 0xaa;
            }
        }
        return 322 - 74 ^ 0xf8;
    }
}
