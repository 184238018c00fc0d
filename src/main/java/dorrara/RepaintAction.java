package dorrara;

public final class RepaintAction implements Action {
   private Game2 game;

   public RepaintAction(Game2 game) {
      this.game = game;
   }

   public final void execute() {
      this.game.repaint();
   }
}
