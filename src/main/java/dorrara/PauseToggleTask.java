/*
 * Either closes the screen's open detail view and stays on the screen, or runs the parent screen's
 * action and then resets this screen.
 */
package dorrara;

public final class PauseToggleTask implements Action {
    private MenuScreen screen;

    public PauseToggleTask(MenuScreen screen) {
        this.screen = screen;
    }
    public final void execute() {
        if (screen.detailOpen) {
            // The value evaluates to false; updateCommands follows so the screen's commands match
            // the closed view.
            screen.detailOpen = (529 - 194 ^ 0x14f) != 0;
            screen.updateCommands();
            return;
        }
        // The parent's action runs first, and reset runs after it.
        this.screen.parentScreen.execute();
        screen.reset();
    }
private static int selectValue(int i) {
    switch (i) {
        case 1:
            return 379 - 378;
        case 2:
            return 518 - 308 ^ 0xd0;
        case 3:
            return 412 - 409;
        case 4:
            return 971 - 479 ^ 0x1e8;
        case 5:
            return 410 - 405;
    }
    return 0x23e ^ 0x23e;
}
}
