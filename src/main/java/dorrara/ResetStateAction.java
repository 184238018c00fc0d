/*
 * Action that either closes the board's open sub-view or clears the board and world back to a
 * starting state.
 */
package dorrara;

import java.util.Vector;

public final class ResetStateAction implements Action {
   private Board game;

   public ResetStateAction(Board game) {
      this.game = game;
   }

   public final void execute() {
      // With a sub-view open, only that view is closed and no other state changes.
      if (this.game.subViewOpen) {
         this.game.closeSubView();
      } else {
         this.game.entries.removeAllElements();
         this.game.selectedItem = null;
         // The current selection is saved before resetLayout and the later fields are cleared.
         Board.lastSelection = this.game.selection;
         this.game.resetLayout();
         Game.world.reset();
         this.game.queueItems.removeAllElements();
         Board.setOptions(this.game, (String[])null);
         Board.setOptionList(this.game, (Vector)null);
         this.game.caption = null;
         Board.activePopup = null;
         this.game.selected = 0;
         // Paging restarts at 1 while the selected index restarts at 0.
         this.game.page = 1;
         this.game.loading = false;
      }
   }
}
