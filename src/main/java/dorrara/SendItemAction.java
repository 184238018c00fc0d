/*
 * Sends the stored item stack's type id to the server with a zero byte through sendShortByteC2;
 * the board passed to the constructor is not kept.
 */
package dorrara;

public final class SendItemAction implements Action {
   private final ItemStack item;

   public SendItemAction(Board board, ItemStack item) {
      this.item = item;
   }

   public final void execute() {
      ServerSender.getInstance().sendShortByteC2((int)this.item.typeId, (byte)0);
   }

   private static int indexValue(int index) {
      switch(index) {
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
