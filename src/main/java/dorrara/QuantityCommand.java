/*
 * Sends a quantity typed in the text panel to the server for the tile entry at the stored index,
 * then closes the dialog.
 */
package dorrara;

public final class QuantityCommand implements Action {
    private final int index;

    public QuantityCommand(IntervalAction interval, int index) {
        this.index = index;
    }

    public final void execute() {
        try {
            int qty;
            // Accepts 1 to total minus used, e.g. total 10 and used 4 allow 1 to 6; non-numeric
            // text throws and leaves the dialog open.
            if ((qty = Integer.parseInt(Game.textPanel.layout.getText())) > 0
                    && qty <= WalkingSprite.tiles[index].total - WalkingSprite.tiles[index].used) {

                ServerSender.getInstance().sendShortIntInt((short) index, 1, qty);

                Game.closeDialog();
            }
        } catch (Exception e) {
        }
    }

    private static int mapIndexToCode(int index) {
        switch (index) {
            case 1: return 1;
            case 2: return 0x1a4 ^ 0x1a6;
            case 3: return 3;
            case 4: return 4;
            case 5: return 5;
            default: return 0;
        }
    }
}
