/*
 * When run, sends the value 2 (736 - 734) through the shared ServerSender's sendByteT, then closes
 * the open game dialog.
 */
package dorrara;

public final class GameActionHandler implements Action {
   private Board host;

   public GameActionHandler(Board host) {
      this.host = host;
   }

   public final void execute() {
      ServerSender.getInstance().sendByteT(736 - 734);
      Game.closeDialog();
   }

   /**
    * Inputs 1 to 5 come back unchanged (634 - 172 ^ 463 is 462 ^ 463 = 1), and any other input
    * gives 0.
    */
   private static int mapCaseToValue(int value) {
      switch(value) {
      case 1:
         return 634 - 172 ^ 463;
      case 2:
         return 140 ^ 142;
      case 3:
         return 532 ^ 535;
      case 4:
         return 254 - 250;
      case 5:
         return 43 - 38;
      default:
         return 143 ^ 143;
      }
   }
}
