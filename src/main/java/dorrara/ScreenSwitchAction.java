/*
 * Action that passes Game.menu's selected index to MenuScreen.setUnitIndex for the stored screen.
 * The selection is read when execute runs, not when the action is built.
 */
package dorrara;

public final class ScreenSwitchAction implements Action {

    private MenuScreen screen;

        public ScreenSwitchAction(MenuScreen screen) {
            this.screen = screen;
        }

        public final void execute() {
            MenuScreen.setUnitIndex(this.screen, Game.menu.selected);
        }
    
    private static int lookupIndex(int value) {
        switch(value) {
            case 1:
                return 485 - 271 ^ 0xd7;
            case 2:
                return 0x2b5 ^ 0x2b7;
            case 3:
                return 975-972;
            case 4:
                return 849 - 399 ^ 0x1c6;
            case 5:
                return 926 - 921;
            default:
                return 16 - 16;
        }
    }
}
