/*
 * Executing sends the held camera's hero object id, a byte of -1, an empty string and 1 through
 * ServerSender, then clears Game.popup.
 */
package dorrara;

public final class ExitTask
  implements Action
{
  private Camera holder;
  
  public ExitTask(Camera camera)
  {
    this.holder = camera;
  }
  
  public final void execute()
  {
    ServerSender.getInstance().sendIntByteStringInt(this.holder.hero.objectId, (byte)-1, "", 1);
    Game.popup = null;
  }
  
  private static int flagConstant(int value)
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
