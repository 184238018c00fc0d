/*
 * Shows an item's stats text next to the board cell currently selected.
 */
package dorrara;

public final class TargetLocker implements Action {
    
    private Board game;
    private final Item item;

    public TargetLocker(Board game, Item item){
        this.game = game;
        this.item = item;
    }

    /**
     * With 5 columns and selected 7, the cell is column 2, row 1, so the text is placed at (36,
     * 18).
     */
    public final void execute() {
        // Position is derived from the selected cell of an 18x18 grid
        Board.showMessage(game, item.getStatsText(), (game.selected % game.columns) * 18, (game.selected / game.columns) * 18);
    }

    private static int selectConstant(int value) {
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
