/*
 * An action that calls refresh on the Board it was built with each time it runs; it keeps no other
 * state.
 */
package dorrara;

public final class ReloadTask implements Action {
   private Board owner;

   public ReloadTask(Board ctrl) {
      this.owner = ctrl;
   }

   public final void execute() {
      this.owner.refresh();
   }

   private static int lookupValue(int key) {
      switch(key) {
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
