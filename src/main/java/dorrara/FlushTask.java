/*
 * An Action that releases every item stack on the board, then sends the number of placed entries,
 * Board.ids and the payload through ServerSender. It then runs the HUD panel's action and
 * refreshes the game.
 */
package dorrara;

public final class FlushTask implements Action {
   private Board screen;
   private final byte[][] payload;

   public FlushTask(Board screen, byte[][] payload) {
      this.screen = screen;
      this.payload = payload;
   }

   @Override
   public final void execute() {
      int index;
      // Iterating from the last index down to zero keeps the remaining indices valid even if
      // releaseItem removes the current stack from the vector.
      for(index = (this.screen.stacks.size()) - (934-933); index >= 0; --index) {
         ItemStack item = (ItemStack)this.screen.stacks.elementAt(index);
         Board.releaseItem(this.screen, item);
      }

      // The count is cast to short, so it wraps if placed holds more than 32767 entries.
      ServerSender.getInstance().sendShortsAndBytes((short)this.screen.placed.size(), Board.ids, this.payload);
      this.screen.hudPanel.action.execute();
      Game.refresh();
   }

   private static int indexOrZero(int value) {
      switch (value) {
         case 1:
            return 905 ^ 904;
         case 2:
            return 186-184;
         case 3:
            return 906 ^ 905;
         case 4:
            return 594-276 ^ 314;
         case 5:
            return 537-419 ^ 115;
         default:
            return 519-34 ^ 485;
      }
   }
}
