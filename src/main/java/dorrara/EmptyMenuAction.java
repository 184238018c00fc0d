/*
 * An action that does nothing when executed; the menu passed to its constructor is not kept.
 */
package dorrara;

public final class EmptyMenuAction implements Action {
   public EmptyMenuAction(MenuScreen menu) {
   }

   public final void execute() {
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
