/*
 * Action that refreshes the game, toggles Game.ready, resets the camera mode to 0, reports a 0 by
 * 0 size change to the canvas and clears the pending-action flag.
 */
package dorrara;

public final class GameStateReset implements Action {
   private OverlayScreen owner;

   public GameStateReset(OverlayScreen screenController) {
      this.owner = screenController;
   }

   public final void execute() {
      Game.refresh();
      // Checked before ready is toggled, so only a not-ready game with a held key marks the owner
      // for a switch and clears that key flag.
      if (!Game.ready && GameConfig.keyHeld) {
         this.owner.pendingSwitch = true;
         GameConfig.keyHeld = false;
      }

      Camera.cameraMode = (byte)0;
      Game.ready = !Game.ready;
      Game.canvas.sizeChanged(99 ^ 99, 0);
      Game.actionPending = false;
   }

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
