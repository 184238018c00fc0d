/*
 * Closes the current dialog, then sends the stored code, flag and text to the server through
 * sendIntByteStringInt with 0 as the final int. The dispatcher passed to the constructor is not
 * kept.
 */
package dorrara;

public final class SendIntByteStringAction implements Action {
   private final int code;
   private final byte flag;
   private final String text;

   public SendIntByteStringAction(PacketDispatcher dispatcher, int code, byte flag, String text) {
      this.code = code;
      this.flag = flag;
      this.text = text;
   }

   public final void execute() {
      Game.closeDialog();
      ServerSender.getInstance().sendIntByteStringInt(this.code, this.flag, this.text, 0);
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
