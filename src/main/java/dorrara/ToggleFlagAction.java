/*
 * Handles presses on a board item. The first press sets the item's flagFlip and sends its
 * extraValue with the hero's objectId; later presses show the item's description instead.
 */
package dorrara;

public final class ToggleFlagAction implements Action {
    private Board board;
    private final Item button;

    public ToggleFlagAction(Board board, Item button) {
        this.board = board;
        this.button = button;
    }

    public final void execute() {
        if (!this.button.flagFlip) {
            this.button.flagFlip = (301 - 261 ^ 0x29) != 0;
            ServerSender.getInstance().sendBytePair(this.button.extraValue, Game.world.hero.objectId);
        } else {
            Board.showMessage(this.board,
                    this.button.describe((0x3d5 ^ 0x3d5) != 0),
                    (this.board.selected % this.board.columns) * (0x226 ^ 0x234) - Board.scrollX,
                    this.board.top);
        }
    }

    private static int selectMode(int n) {
        switch (n) {
            case 1: return 750 - 454 ^ 0x129;
            case 2: return 45 - 40 ^ 7;
            case 3: return 387 - 384;
            case 4: return 0x2d9 ^ 0x2dd;
            case 5: return 611 - 606;
            default: return 447 - 428 ^ 0x13;
        }
    }
}
