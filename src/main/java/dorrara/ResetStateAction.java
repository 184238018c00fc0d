package dorrara;

import java.util.Vector;

public final class ResetStateAction implements Action {
   private Game2 game;

   public ResetStateAction(Game2 game) {
      this.game = game;
   }

   public final void execute() {
      if (this.game.busy) {
         this.game.finishPending();
      } else {
         this.game.entries.removeAllElements();
         this.game.cachedMenu = null;
         Game2.savedState = this.game.initialState;
         this.game.rebuild();
         Game.world.reset();
         this.game.items.removeAllElements();
         Game2.setLabels(this.game, (String[])null);
         Game2.setSlots(this.game, (Vector)null);
         this.game.labels = null;
         Game2.sharedList = null;
         this.game.cursor = 0;
         this.game.scroll = 1;
         this.game.dirty = false;
      }
   }
}
