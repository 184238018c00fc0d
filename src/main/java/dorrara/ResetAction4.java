/*
 * Sends an empty flush to the server, runs the shared orbit effect and aims it at the screen's
 * focusX with 0 for the other two arguments, then clears the camera's paused and locked flags.
 */
package dorrara;

public final class ResetAction4 implements Action {
   private Camera screen;

   public ResetAction4(Camera screen) {
      this.screen = screen;
   }

   public final void execute() {
      ServerSender.getInstance().sendFlushNoData();
      OrbitEffect.getInstance().execute();
      // The target is set after execute has been called on the same shared instance.
      OrbitEffect.getInstance().setTarget(this.screen.focusX, 0, 0);
      boolean reset = false;
      Camera.paused = reset;
      Camera.locked = reset;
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
