package dorrara;

public final class InventoryRefreshTask
  implements Action
{
  private Board inventory;

  public InventoryRefreshTask(Board i)
  {
    this.inventory = i;
  }

  public final void execute()
  {
    this.inventory.refresh();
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
