/*
 * Advances a board screen to its next page each time the action runs, wrapping back to page 0,
 * then clears scrolling and re-lays out and refreshes the board.
 */
package dorrara;

public final class BoardTickAction implements Action {
   private BoardPageMenuAction screen;

   public BoardTickAction(BoardPageMenuAction screen) {
      this.screen = screen;
   }

   public final void execute() {
      this.screen.board.page += 1;
      // The wrap test uses > rather than >=, so pageCount itself is a valid page; with pageCount 3
      // the pages cycle 0, 1, 2, 3, 0.
      if (this.screen.board.page > this.screen.board.pageCount) {
         this.screen.board.page = 0;
      }

      this.screen.board.scrollOffset = 0;
      this.screen.board.resetLayout();
      this.screen.board.layout(126, 90, 7, this.screen.board.columns, 18, 18);
      this.screen.board.refresh();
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
