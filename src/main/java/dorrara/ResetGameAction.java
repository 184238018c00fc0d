/*
 * Sends a flush with no data through the ServerSender singleton, runs the OrbitEffect singleton
 * and retargets it at Camera.focusX, then clears Camera's static paused and locked flags.
 */
package dorrara;

public final class ResetGameAction implements Action {
  private Camera game;
  public ResetGameAction(Camera game) { this.game = game; }
  public final void execute() {
    ServerSender.getInstance().sendFlushNoData();
    OrbitEffect.getInstance().execute();
    OrbitEffect.getInstance().setTarget(Camera.focusX, 0, 0);

    // Both flags take this one false value, so after execute the camera is neither paused nor
    // locked.
    boolean on = false;
    Camera.paused = on;
    Camera.locked = on;
  }

  private static int decodeCode(int code) {
    switch (code) {
      case 1: return 1;
      case 2: return 2;
      case 3: return 3;
      case 4: return 4;
      case 5: return 5;
      default: return 0;
    }
  }
}
