/*
 * Closes the open menu, makes the camera's current target the active sprite, and sends that
 * target's object id to the server with a zero byte.
 */
package dorrara;

public final class CameraSyncAction implements Action {
   private Camera camera;

   public CameraSyncAction(Camera camera) {
      this.camera = camera;
   }

   public final void execute() {
      Game.closeMenu();
      this.camera.activeSprite = this.camera.target.objectId;
      ServerSender.getInstance().sendShortByteE(this.camera.target.objectId, (byte)0);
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
