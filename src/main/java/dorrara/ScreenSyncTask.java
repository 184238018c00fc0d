package dorrara;

public final class ScreenSyncTask
  implements Action
{
  private OverlayScreen owner;

  public ScreenSyncTask(OverlayScreen os)
  {
    this.owner = os;
  }

  public final void execute() {
    Game.refreshScreen();

    if ((!Game.fullScreen) && (GameConfig.switchRequested))
    {
      this.owner.pendingSwitch = true;
      GameConfig.switchRequested = false;
    }

    Camera.currentView = Camera.defaultView;
    Game.fullScreen = Game.fullScreen ? false : true;
    Game.canvas.sizeChanged(0, 0);
    Game.needsLayout = false;
  }

  private static int mapIndex(int i) {
    switch (i) {
    case 1: return 1;
    case 2: return 2;
    case 3: return 3;
    case 4: return 4;
    case 5: return 5;
    }return 0;
  }
}
