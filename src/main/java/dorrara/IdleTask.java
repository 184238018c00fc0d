/*
 * Running this action delegates to the shared Game.world's execute; the constructor's screen
 * argument is not stored.
 */
package dorrara;

public final class IdleTask implements Action {

  public IdleTask(InGameMenuScreen ignored) {}

  @Override
  public final void execute() {
    Game.world.execute();
  }

  /**
   * Codes 1 to 5 map to themselves; any other code, such as 7, yields 0.
   */
  private static int lookupValue(int code) {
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
