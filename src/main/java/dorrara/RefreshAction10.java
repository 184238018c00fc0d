package dorrara;

public final class RefreshAction10 implements Action {
  private MenuTask2 target;
  public RefreshAction10(MenuTask2 target) { this.target = target; }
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
