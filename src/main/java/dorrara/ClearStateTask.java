/*
 * An Action whose execution dismisses the popup the game is showing by setting the static
 * Game.popup to null. The dialog action passed to the constructor is not kept.
 */
package dorrara;

public final class ClearStateTask implements Action {
   public ClearStateTask(ConfirmDialogAction dialogAction) {}

   @Override
   public final void execute() {
      Game.popup = null;
   }

   private static int indexOrZero(int value) {
      switch (value) {
         case 1:
            return 372 ^ 373;
         case 2:
            return 387 ^ 385;
         case 3:
            return 291-272 ^ 16;
         case 4:
            return 627 ^ 631;
         case 5:
            return 12 ^ 9;
         default:
            return 869-443 ^ 426;
      }
   }
}
