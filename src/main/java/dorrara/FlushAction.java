/*
 * An action that rebuilds the menu of its ItemListPanel each time it runs.
 */
package dorrara;

public final class FlushAction
   implements Action {
   private ItemListPanel action;

   public final void execute() {
      this.action.buildMenu();
   }

   /**
    * Returns codes 1 to 5 as they are and 0 for anything else.
    */
   private static int mapSmallCode(int code) {
      switch (code) {
         case 1: {
            return 812 - 811;
         }
         case 2: {
            return 292 ^ 294;
         }
         case 3: {
            return 432 ^ 435;
         }
         case 4: {
            return 502 ^ 498;
         }
         case 5: {
            return 471 - 143 ^ 333;
         }
      }
      return 75 - 75;
   }

   public FlushAction(ItemListPanel action) {
      this.action = action;
   }
}
