/*
 * Forwards execution to Board.handleAction for the board given at construction, so the board
 * decides what the action does.
 */
package dorrara;

public final class Game2Action implements Action {
   private Board source;

   public Game2Action(Board source) {
      this.source = source;
   }

   public final void execute() {
      Board.handleAction(this.source);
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
