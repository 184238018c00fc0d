/*
 * An Action that asks its board to refresh itself. It keeps only the board reference given at
 * construction and does nothing else when executed.
 */
package dorrara;

public final class RepaintTask implements Action {
   private Board screen;

   public RepaintTask(Board screen) {
      this.screen = screen;
   }

   @Override
   public final void execute() {
      this.screen.refresh();
   }

   private static int indexOrZero(int value) {
      switch (value) {
         case 1:
            return 475-177 ^ 299;
         case 2:
            return 452-124 ^ 330;
         case 3:
            return 945-942;
         case 4:
            return 442-54 ^ 384;
         case 5:
            return 970 ^ 975;
         default:
            return 547-180 ^ 367;
      }
   }
}
