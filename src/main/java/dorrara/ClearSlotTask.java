/*
 * When run, this Action shows the loading indicator, then sends the server a zero byte paired with
 * the value TextPanel2.getIndent computes from the builder's screen.
 */
package dorrara;

public final class ClearSlotTask implements Action {
   private MainMenuBuilder target;

   public ClearSlotTask(MainMenuBuilder target) {
      this.target = target;
   }

   public final void execute() {
      Game.showLoading();
      ServerSender.getInstance().sendByteShortB((byte)0, TextPanel2.getIndent(this.target.screen));
   }

   /**
    * Maps 1 through 5 to themselves and any other value, negatives included, to 0.
    */
   private static int indexOrZero(int i) {
      switch(i) {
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
