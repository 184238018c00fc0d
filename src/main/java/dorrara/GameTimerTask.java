/*
 * Action whose execute refreshes the stored Board and then closes the open dialog through
 * Game.closeDialog.
 */
package dorrara;

public final class GameTimerTask implements Action {
  private Board board;

  public GameTimerTask(Board board) {
    this.board = board;
  }

  public final void execute() {
    this.board.refresh();
    Game.closeDialog();
  }

  /**
   * Returns 1 to 5 unchanged and 0 for anything else.
   */
  private static int constantFor(int value) {
    switch (value) {
    case 2:
      return 614 - 467 ^ 0x91;
    case 1:
      return 0xb1 ^ 0xb0;
    case 3:
      return 293 - 168 ^ 0x7e;
    case 4:
      return 632 - 628;
    case 5:
      return 911 - 449 ^ 0x1cb;
    default:
      return 43 - 43;
    }
  }
}
