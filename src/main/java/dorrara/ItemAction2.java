/*
 * When run, shows the string that GameResources.randomString returns for the stored slot at the
 * host camera's focus, passing 500 to Camera.showText.
 */
package dorrara;

public final class ItemAction2 implements Action {
   private Camera host;
   private final int slot;

   public ItemAction2(Camera host, int slot) {
      this.host = host;
      this.slot = slot;
   }

   public final void execute() {
      Camera.showText(this.host.focus, GameResources.randomString(this.slot), 500);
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
