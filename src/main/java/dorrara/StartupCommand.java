/*
 * Makes the default camera menu active and selects with the hero, the world focus and that menu's
 * own phase.
 */
package dorrara;

public final class StartupCommand implements Action {
  public final void execute() {
    (Camera.activeMenu = Camera.defaultMenu).selectAt(Game.world.hero, Game.world.focus, Camera.defaultMenu.phase);
  }

  private static int selectStartupCode(int code) {
    switch (code) {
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
