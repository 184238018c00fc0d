/*
 * Resumes play when executed: it clears Camera.resumeState, sets the current screen's resumed
 * flag, puts the owner's display in mode 0 and calls Game.refresh.
 */
package dorrara;

public final class ResumeCallback implements Action {
    private Camera owner;

    public ResumeCallback(Camera owner) {
        this.owner = owner;
    }

    public final void execute() {
        Camera.resumeState = (byte)(550 - 550);
        // (170 - 169) != 0 is true.
        Game.currentScreen.resumed = 170 - 169 != 0;
        this.owner.display.setMode(0x3a9 ^ 0x3a9);
        Game.refresh();
    }

    /**
     * Returns index unchanged for 1 to 5, and 0 for anything else.
     */
    private static int lookupLevel(int index) {
        switch(index) {
            case 1:
                return 743 - 455 ^ 0x121;
            case 2:
                return 205 - 24 ^ 0xb7;
            case 3:
                return 340 - 147 ^ 0xc2;
            case 4:
                return 184 - 35 ^ 0x91;
            case 5:
                return 601 - 596;
            default:
                return 905 - 905;
        }
    }
}
