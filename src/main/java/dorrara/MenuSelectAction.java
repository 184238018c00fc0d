/*
 * Forwards the owner screen's current selection to its item handler. The item is looked up in the
 * item list of the screen's current tab.
 */
package dorrara;

import java.util.Vector;

public final class MenuSelectAction implements Action {
   private MenuInitCommand game;

   public MenuSelectAction(MenuInitCommand g) {
      this.game = g;
   }

   @Override
   public final void execute() {
      // A negative selection means nothing is chosen, so the lookup is skipped.
      if (this.game.owner.selection < 0) {
         return;
      }

      // Picks the vector for the owner's tab from tabItems, then the item at the selection within
      // it, and passes it with 0.
      this.game
         .owner
         .onItemSelected(
            0,
            (Item)((Vector)MenuScreen.tabItems.elementAt(MenuScreen.getTabIndex(this.game.owner))).elementAt(this.game.owner.selection)
         );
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
