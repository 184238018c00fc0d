/*
 * Action that forwards a run to the held menu screen's onFire handler.
 */
package dorrara;

public final class MenuFireTask implements Action {
   private MenuScreen screen;

   public MenuFireTask(MenuScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      this.screen.onFire();
   }

   /**
    * Passes 1 to 5 through and turns any other value into 0.
    */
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
