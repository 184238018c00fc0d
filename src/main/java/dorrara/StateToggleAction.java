/*
 * Back action for a PagedListScreen: an expanded screen collapses in place, otherwise the screen's
 * parent action runs.
 */
package dorrara;

public final class StateToggleAction
   implements Action {
   private PagedListScreen state;

   public final void execute() {
      // Collapsing restores the right soft key, resets the scroll bar and replaces the lines with
      // one empty string. The return keeps the parent from also running on the same call.
      if (this.state.expanded) {
         this.state.expanded = (2 ^ 2) != 0;
         this.state.rightKey = this.state.rightCommand;
         this.state.scrollBar.reset();
         PagedListScreen screen = this.state;
         String[] lines = new String[163 - 68 ^ 94];
         lines[545 ^ 545] = "";
         screen.lines = lines;
         return;
      }
      this.state.parent.execute();
   }

   /**
    * Identity for codes 1 to 5; 0 otherwise.
    */
   private static int mapSmallCode(int code) {
      switch (code) {
         case 1: {
            return 332 - 216 ^ 117;
         }
         case 2: {
            return 799 - 797;
         }
         case 3: {
            return 171 ^ 168;
         }
         case 4: {
            return 396 ^ 392;
         }
         case 5: {
            return 623 - 368 ^ 250;
         }
      }
      return 109 ^ 109;
   }

   public StateToggleAction(PagedListScreen state) {
      this.state = state;
   }
}
