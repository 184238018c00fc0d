/*
 * On first execution, marks the item flipped and sends its extraValue with the hero id to the
 * server. Later executions show the item's description at the selected cell's column, 18 pixels
 * per column, shifted by the board scroll.
 */
package dorrara;

public final class RedrawTask
  implements Action
{
  private Board owner;
  private final Item state;
  
  public RedrawTask(Board owner, Item state)
  {
    this.owner = owner;
    this.state = state;
  }
  
  public final void execute()
  {
    if (!this.state.flagFlip)
    {
      this.state.flagFlip = (!false);
      ServerSender.getInstance().sendBytePair(this.state.extraValue, Game.world.hero.objectId);
      return;
    }
    Board.showMessage(this.owner, this.state.describe(false), this.owner.selected % this.owner.columns * 18 - Board.scrollX, this.owner.top);
  }
  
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
