/*
 * Action that hands execution to InGameMenuScreen.triggerActivate, passing the screen given at
 * construction.
 */
package dorrara;

public final class ScreenRunner implements Action {
   private InGameMenuScreen owner;

   public ScreenRunner(InGameMenuScreen shopDialogScreen) {
      this.owner = shopDialogScreen;
   }

   public final void execute() {
      InGameMenuScreen.triggerActivate(this.owner);
   }

   /**
    * Returns 1 to 5 unchanged and 0 for any other index, e.g. 5 gives 5.
    */
   private static int lookupCode(int index) {
      int result;
      switch(index) {
      case 1:
         result = 1;
         break;
      case 2:
         result = 2;
         break;
      case 3:
         result = 3;
         break;
      case 4:
         result = 4;
         break;
      case 5:
         result = 5;
         break;
      default:
         result = 0;
      }

      return result;
   }
}
