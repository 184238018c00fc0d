/*
 * When run, this Action calls the side panel screen's startGame with the index fixed at
 * construction, so one instance always starts with that same index.
 */
package dorrara;

public final class SelectTask implements Action {
   private SidePanelScreen menu;
   private final int index;

   public SelectTask(SidePanelScreen menu, int index) {
      this.menu = menu;
      this.index = index;
   }

   public final void execute() {
      this.menu.startGame(this.index);
   }

   private static int indexOrZero(int i) {
      switch(i) {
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
