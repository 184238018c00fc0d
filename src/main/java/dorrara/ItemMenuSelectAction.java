/*
 * Select key for an ItemMenu: execute only delegates to the menu's activateSelected, so all choice
 * handling lives in that method.
 */
package dorrara;

public final class ItemMenuSelectAction
  implements Action
{
  private ItemMenu task;
  
  public ItemMenuSelectAction(ItemMenu menu)
  {
    this.task = menu;
  }
  
  public final void execute()
  {
    this.task.activateSelected();
  }
  
  /**
   * Maps 1 through 5 to themselves and other values to 0.
   */
  private static int codeConstant(int value)
  {
    switch (value)
    {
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
    }
    return 0;
  }
}
