/*
 * Action that builds an ItemSlotScreen, lays it out with kind 5, and activates it from the stored
 * camera.
 */
package dorrara;

public final class OpenMenuAction implements Action {
   private Camera camera;

   public OpenMenuAction(Camera camera) {
      this.camera = camera;
   }

   public final void execute() {
      ItemSlotScreen screen;
      (screen = new ItemSlotScreen()).layout((byte)5, false);
      screen.activateFrom(this.camera);
   }

   private static int indexToFillValue(int value) {
      switch (value) {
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
