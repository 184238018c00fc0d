/*
 * Action that sends a stored direction and x/y to a Board, either placing there or only
 * previewing. Which one it does depends on the tab type shown when execute runs.
 */
package dorrara;

public final class DelayedMove implements Action {
   private Board screen;
   private final short direction;
   private final int x;
   private final int y;

   public DelayedMove(Board screen, short direction, int x, int y) {
      this.screen = screen;
      this.direction = direction;
      this.x = x;
      this.y = y;
   }

   public final void execute() {
      // Tab type 0 and the type given by 830 ^ 828, which is 2, commit through placeAt. Every
      // other type only calls previewAt.
      if(Board.shownTabType() == 0 || Board.shownTabType() == (830 ^ 828)) {
         this.screen.placeAt(this.direction, this.x, this.y);
      } else {
         this.screen.previewAt(this.direction, this.x, this.y);
      }
   }

   /**
    * Each XOR pair evaluates so that 1 through 5 map to themselves and any other index maps to 0.
    */
   private static int indexToCode(int index) {
      switch(index) {
      case 1:
         return 841 ^ 840;
      case 2:
         return 506 ^ 504;
      case 3:
         return 411 ^ 408;
      case 4:
         return 4;
      case 5:
         return 160 ^ 165;
      default:
         return 261 ^ 261;
      }
   }
}
