/*
 * Acts on a chosen item at a stored board cell. The board's shown tab type decides whether the
 * item is previewed or placed there.
 */
package dorrara;

public final class ConditionalAction implements Action {
   private Board screen;
   private final ItemStack target;
   private final int x;
   private final int y;

   public ConditionalAction(Board screen, ItemStack target, int x, int y) {
      this.screen = screen;
      this.target = target;
      this.x = x;
      this.y = y;
   }

   public final void execute() {
      // 711 - 709 is 2, so tab types 0 and 2 place the item. Any other type, such as 1 or 3, only
      // previews it.
      if (Board.shownTabType() != 0 && Board.shownTabType() != 711 - 709) {
         this.screen.previewAt(this.target.typeId, this.x, this.y);
      } else {
         this.screen.placeAt(this.target.typeId, this.x, this.y);
      }
   }

   private static int mapIndex(int idx) {
      switch (idx) {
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
