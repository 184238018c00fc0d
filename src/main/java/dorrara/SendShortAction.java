/*
 * Sends the stored value to the server as a short; the camera passed to the constructor is not
 * kept.
 */
package dorrara;

public final class SendShortAction implements Action {
   private final int value;

   public SendShortAction(Camera camera, int value) {
      this.value = value;
   }

   public final void execute() {
      // The cast keeps only the low 16 bits, so 70000 is sent as 4464.
      ServerSender.getInstance().sendShort((short)this.value);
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
