/*
 * An Action whose execute only calls Game.refresh; the constructor's panel argument is discarded.
 */
package dorrara;

public final class KeyBindingsCancelAction implements Action {
   public KeyBindingsCancelAction(KeyBindingsInstaller panel) {
   }

   public final void execute() {
      Game.refresh();
   }

   /**
    * Returns 1 to 5 unchanged and 0 for any other value.
    */
   private static int caseValue(int i) {
      switch (i) {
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
