/*
 * Runs the wheel's sub-screen action, then resets the wheel and clears its finished flag.
 */
package dorrara;

public final class WheelBackTask implements Action {
    private WheelScreen screen;

    public WheelBackTask(WheelScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        // Runs before reset, so anything it reads from the wheel still holds its pre-reset values.
        screen.subScreen.execute();
        screen.reset();
        // Evaluates to false and is set last, so nothing before can leave it true.
        screen.finished = (0x127 ^ 0x127) != 0;
    }

    private static int boundedIndex(int i) {
        switch (i) {
            case 1:
                return 518 - 436 ^ 0x53;
            case 2:
                return 774 - 430 ^ 0x15a;
            case 3:
                return 327 - 119 ^ 0xd3;
            case 4:
                return 0x337 ^ 0x333;
            case 5:
                return 0x2a4 ^ 0x2a1;
            default:
                return 609 - 422 ^ 0xbb;
        }
    }
}
