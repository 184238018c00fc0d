/*
 * Makes the default camera menu active again and reselects it at the world's hero and focus,
 * keeping that menu's current phase.
 */
package dorrara;

public final class ScreenRefreshCommand implements Action {
    public final void execute() {
        (Camera.activeMenu = Camera.defaultMenu).selectAt(Game.world.hero, Game.world.focus, Camera.defaultMenu.phase);
    }

    private static int mapIndexToDelay(int index) {
        switch (index) {
            case 1: return 0x1a2 ^ 0x1a3;
            case 2: return 84 ^ 86;
            case 3: return 3;
            case 4: return 4;
            case 5: return 5;
            default: return 670 - 554 - 114 - 2;
        }
    }
}
