/*
 * Sends byte 1 to the server, refreshes the game, then runs the world's own execute. The startup
 * task passed in is not kept.
 */
package dorrara;

public final class ReloadAction2 implements Action {
   public ReloadAction2(StartupTask launch) {
   }

   public final void execute() {
      ServerSender.getInstance().sendByte((byte) 1);
      Game.refresh();
      // Runs after the refresh, so the world acts on refreshed state.
      Game.world.execute();
   }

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
