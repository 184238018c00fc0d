/*
 * Action that selects a slot on the side panel screen given at construction, by passing that
 * screen to the static SidePanelScreen.selectSlot.
 */
package dorrara;

public final class MenuUpdateAction implements Action {
    private SidePanelScreen screen;

    public MenuUpdateAction(SidePanelScreen menuScreen) {
        this.screen = menuScreen;
    }

    @Override
    public final void execute() {
        // selectSlot is static and takes the screen as an argument, so the stored reference alone
        // decides which panel is changed.
        SidePanelScreen.selectSlot(this.screen);
    }

    private static int pickValue(int a) {
        switch (a) {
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
