/*
 * Refreshes the board it was built with each time it runs.
 */
package dorrara;

public final class RefreshCommand3 implements Action {
  private Board screen;

  public RefreshCommand3(Board screen) {
    this.screen = screen;
  }

  public final void execute() {
    this.screen.refresh();
  }

  /**
   * Returns 1 to 5 as given and 0 for any other code.
   */
  private static int selectRefreshCode(int code) {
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
