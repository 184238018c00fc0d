/*
 * Action that clears the shared Game.popup reference, so no popup is held after it runs.
 */
package dorrara;

public final class MessagesDismissAction implements Action {
   public final void execute() {
      Game.popup = null;
   }

   /**
    * Returns 1 to 5 unchanged, otherwise 0.
    */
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
