/*
 * Sends a bid of the fixed amount for the market entry selected on the screen reached through the
 * owner chain, then refreshes the game display.
 */
package dorrara;

public final class MarketBidAction implements Action {
   private ConfirmSelection owner;
   private final int amount;

   public MarketBidAction(ConfirmSelection spinner, int i) {
      this.owner = spinner;
      this.amount = i;
   }

   public final void execute() {
      // A negative selection means nothing is chosen, so no request is sent and no refresh
      // happens.
      if (this.owner.owner.target.owner.selection < 0) {
         return;
      }

      ServerSender.getInstance().sendFiveFieldsB(this.owner.owner.target.owner.selection, 0, this.amount);
      Game.refresh();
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
