/*
 * When executed, runs the object that PageBrowserScreen.getParentScreen returns for the screen
 * owning the given menu task.
 */
package dorrara;

public final class PageBrowserBackAction implements Action {
  private PageBrowserMenuTask target;
  public PageBrowserBackAction(PageBrowserMenuTask target) { this.target = target; }
  public final void execute() {
    PageBrowserScreen.getParentScreen(target.owner).execute();
  }

  private static int mapState(int code) {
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
