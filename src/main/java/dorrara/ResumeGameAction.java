/*
 * Action that reloads the screen reached through the stored SelectAction's input menu, then
 * refreshes the game.
 */
package dorrara;

public final class ResumeGameAction implements Action {
   private SelectAction screen;

   public ResumeGameAction(SelectAction screen) {
      this.screen = screen;
   }

   public final void execute() {
      SelectAction current;
      CommandMenu menu;
      (menu = (current = this.screen).input).screen.reload();
      Game.refresh();
   }

   private static int indexToValue(int value) {
      switch (value) {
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
