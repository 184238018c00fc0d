/*
 * Action that sends the server a byte pair made of command 13 and the item's extraValue.
 */
package dorrara;

public final class OwnerRefreshAction2 implements Action {
   private final Item item;

   /**
    * The board argument is not kept; only the item is needed.
    */
   public OwnerRefreshAction2(Board board, Item item) {
      this.item = item;
   }

   public final void execute() {
      ServerSender.getInstance().sendBytePair(13, this.item.extraValue);
   }

   private static int indexToValue(int value) {
      switch (value) {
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
