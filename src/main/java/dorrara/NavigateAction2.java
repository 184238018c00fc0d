/*
 * Action that, when executed, places the reserved stack's typeId on the host board at the stored
 * x, y through placeAt.
 */
package dorrara;

public final class NavigateAction2 implements Action {
   private Board host;
   private final ItemStack reserve;
   private final int x;
   private final int y;

   public NavigateAction2(Board host, ItemStack reserve, int x, int y) {
      this.host = host;
      this.reserve = reserve;
      this.x = x;
      this.y = y;
   }

   public final void execute() {
      this.host.placeAt(this.reserve.typeId, this.x, this.y);
   }

   /**
    * Returns 1 through 5 unchanged and 0 for anything else.
    */
   private static int indexToMask(int value) {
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
