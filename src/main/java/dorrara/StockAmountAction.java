/*
 * Reads an amount from the text panel and sends it for the tile at the stored index when it fits
 * the tile's free stock.
 */
package dorrara;

public final class StockAmountAction implements Action {

    private final int index;

    public StockAmountAction(PageLoadAction page, int index) {
        this.index = index;
    }

    public final void execute() {
        try {
            int amount;
            // Accepted amounts run from 1 to total minus used; for example total 10 and used 4
            // accept 1 to 6.
            if ((amount = Integer.parseInt(Game.textPanel.layout.getText())) <= 0 || amount > WalkingSprite.tiles[this.index].total - WalkingSprite.tiles[this.index].used) {
                return;
            }
            // The tile index goes as a short, followed by the constant 1 and the amount; the game
            // refreshes only after a send.
            ServerSender.getInstance().sendShortIntInt((short) this.index, 1, amount);
            Game.refresh();
        } catch (Exception exception) {
            // input that is not a number is ignored
        }
        return;
    }

    private static int codeToCount(int i) {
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
        }
        return 0;
    }
}
