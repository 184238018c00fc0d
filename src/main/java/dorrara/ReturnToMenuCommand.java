/*
 * Switches the server sender to mode 3, clears the popup and closes the menu; the camera passed in
 * is stored but not read by execute.
 */
package dorrara;

public final class ReturnToMenuCommand implements Action {
  private Camera display;

  public ReturnToMenuCommand(Camera display) {
    this.display = display;
  }

  public final void execute() {
    ServerSender.getInstance().setMode(3);
    Game.popup = null;
    Game.closeMenu();
  }

  private static int selectMenuCode(int code) {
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
