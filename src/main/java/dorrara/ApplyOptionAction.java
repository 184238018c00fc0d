/*
 * Sends one fixed selection to the server when run: slot 0 set to 1. The board passed to the
 * constructor is not kept.
 */
package dorrara;

public final class ApplyOptionAction implements Action {
   public ApplyOptionAction(Board game) {
   }

   public final void execute() {
      ServerSender.getInstance().setSelection(0, (byte) 1);
   }

   /**
    * Maps 1 through 5 to themselves and any other value to 0, so 3 gives 3 and 9 gives 0.
    */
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
