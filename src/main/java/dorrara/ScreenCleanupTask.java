/*
 * Action that runs the world's action, then clears the current TextScreen instance and drops the
 * stored screen's lines.
 */
package dorrara;

public final class ScreenCleanupTask implements Action {

    private TextScreen screen;

    public ScreenCleanupTask(TextScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        Game.world.execute();
        // These steps come after Game.world.execute returns; if it throws, the instance and lines
        // stay as they were.
        TextScreen.clearInstance((TextScreen) null);
        this.screen.lines = null;
    }

    // Returns 1 to 5 unchanged and 0 for any other value.
    private static int validCode(int value) {
        switch (value) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            default:
                return 0;
        }
    }
}
