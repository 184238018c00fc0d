/*
 * Shows the board given at construction when run. The board is looked up each time through the
 * static Board.show, so one action can be reused.
 */
package dorrara;

public final class ScreenShowAction implements Action {
   private Board owner;

   public ScreenShowAction(Board game) {
      this.owner = game;
   }

   @Override
   public final void execute() {
      Board.show(this.owner);
   }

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
