/*
 * Unlocks the hero's id on the world panel, clears the hero's locked flag and drops the current
 * popup.
 */
package dorrara;

public final class ClearStateCommand implements Action {
  public ClearStateCommand(OpenSubmenuCommand parent) {
  }

  public final void execute() {
    // Releases the lock taken by OpenSubmenuCommand.
    Game.world.panel.unlock((int) Game.world.hero.objectId);
    Game.world.hero.locked = false;
    Game.popup = null;
  }

  private static int selectClearCode(int code) {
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
