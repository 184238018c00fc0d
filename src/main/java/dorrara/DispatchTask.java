/*
 * When run, this Action sends the server the pair 12 and the item's extraValue; the constructor
 * stores only the item, not the board.
 */
package dorrara;

public final class DispatchTask implements Action {
   private final Item packet;

   public DispatchTask(Board board, Item packet) {
      this.packet = packet;
   }

   public final void execute() {
      ServerSender.getInstance().sendBytePair(12, this.packet.extraValue);
   }

   private static int indexOrZero(int i) {
      switch(i) {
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
      default:
         return 0;
      }
   }
}
