/*
 * An Action that, when executed, asks the shared ServerSender instance to open the index fixed at
 * construction; the Camera argument is only stored.
 */
package dorrara;

public final class HistoryAction implements Action {
   private Camera blockIndex;
   private final int index;

   public HistoryAction(Camera blockIndex, int index) {
      this.blockIndex = blockIndex;
      this.index = index;
   }

   public final void execute() {
      ServerSender.getInstance().open(this.index);
   }

   /**
    * Maps 1 through 5 to themselves and every other value, negatives included, to 0.
    */
   private static int lookupValue(int value) {
      switch(value) {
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
