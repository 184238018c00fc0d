package dorrara;

import java.util.Vector;

public final class ResetStateAction implements Action {
   private Board game;

   public ResetStateAction(Board game) {
      this.game = game;
   }

   public final void execute() {
      if (this.game.busy) {
         this.game.finishPending();
      } else {
         this.game.entries.removeAllElements();
         this.game.cachedMenu = null;
         Board.savedState = this.game.initialState;
         this.game.rebuild();
         Game.world.reset();
         this.game.items.removeAllElements();
         Board.setLabels(this.game, (String[])null);
         Board.setSlots(this.game, (Vector)null);
         this.game.labels = null;
         Board.sharedList = null;
         this.game.selected = 0;
         this.game.scroll = 1;
         this.game.dirty = false;
      }
   }
}
