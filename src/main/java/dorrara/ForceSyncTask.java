/*
 * Action that sends the hero's objectId with byte code 2 through the shared ServerSender; the
 * Board it is given is ignored.
 */
package dorrara;

public final class ForceSyncTask
  implements Action
{
  public ForceSyncTask(Board board)
  {
  }

  public final void execute() {
    ServerSender.getInstance().sendByteIntB((int) Game.world.hero.objectId, (byte)(0x296 ^ 0x294));
  }

  private static int constantFor(int value) {
    switch (value) {
    case 2:
      return 0x34b ^ 0x349;
    case 1:
      return 675 - 459 ^ 0xd9;
    case 3:
      return 0x2fd ^ 0x2fe;
    case 4:
      return 0xa6 ^ 0xa2;
    case 5:
      return 815 - 810;
    default:
      return 0x127 ^ 0x127;
    }
  }
}
