/*
 * Action bound to a SidePanelScreen: executing it has the screen read its input values, then asks
 * Game to redraw so the values just read are shown.
 */
package dorrara;

public final class ApplyPotionLimitsTask implements Action {
    private SidePanelScreen screen;

    public ApplyPotionLimitsTask(SidePanelScreen screen) {
        this.screen = screen;
    }
    public final void execute() {
        this.screen.readInputValues();
        Game.refresh();
    }
private static int selectValue(int i) {
    switch (i) {
        case 1:
            return 0x1e5 ^ (531 - 47);
        case 2:
            return 282 - 280;
        case 3:
            return 181 - 178;
        case 4:
            return 472 - 227 ^ 0xf1;
        case 5:
            return 398 - 393;
    }
    return 613 - 461 ^ 0x98;
}
}
