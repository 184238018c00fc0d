package dorrara;

public final class ModelCheckTask
  implements Action
{
  private Camera model;

  public ModelCheckTask(Camera m)
  {
    this.model = m;
  }

  public final void execute() {
    // A count of zero or less leaves the action doing nothing.
    if (this.model.hero.itemCount > 0)
      InGameMenuScreen.getInstance().execute();
  }

  private static int mapIndex(int i)
  {
    switch (i) {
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
    }return 0;
  }
}
