/*
 * Action that asks the board to refresh.
 */
package dorrara;

public final class RepaintAction implements Action {
   private Board game;

   public RepaintAction(Board game) {
      this.game = game;
   }

   public final void execute() {
      this.game.refresh();
   }
}
