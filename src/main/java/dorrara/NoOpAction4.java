/*
 * Action whose execute does nothing; its constructor takes a SidePanelScreen but keeps no
 * reference to it.
 */
package dorrara;

public final class NoOpAction4 implements Action {
  public NoOpAction4(SidePanelScreen owner) {}
  public final void execute() {}

  /**
   * Maps 1 through 5 to themselves and every other code to 0.
   */
  private static int mapLevel(int code) {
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
