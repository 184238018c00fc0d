/*
 * An action that, when run, sends a state change through the shared ServerSender instance; the
 * board given to its constructor is not stored.
 */
package dorrara;

public final class ResumeAction implements Action {
   public ResumeAction(Board board) {
   }

   public final void execute() {
      ServerSender.getInstance().setState(905 ^ 905, (byte)(701 - 700));
   }

   private static int mapCode(int code) {
      switch(code) {
      case 1:
         return 862 ^ 863;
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
