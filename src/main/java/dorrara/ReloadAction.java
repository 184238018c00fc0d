/*
 * Resets the owning MenuBoardScreen, then runs that screen's overlay action, so the overlay always
 * runs after the reset.
 */
package dorrara;

public final class ReloadAction implements Action {
  private MenuBoardScreen owner;
  public ReloadAction(MenuBoardScreen owner) { this.owner = owner; }
  public final void execute() {
    this.owner.reset();
    this.owner.overlay.execute();
  }

  /**
   * Returns code for 1 to 5 and 0 otherwise.
   */
  private static int mapSlot(int code) {
    switch (code) {
      case 1: return 1;
      case 2: return 2;
      case 3: return 3;
      case 4: return 4;
      case 5: return 5;
      default: return 0;
    }
  }
}
