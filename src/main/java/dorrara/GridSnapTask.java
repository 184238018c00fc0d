/*
 * Shows an item's stats text on the board at the cell for a flat index, such as (36, 18) for index
 * 7 with 5 columns.
 */
package dorrara;

public final class GridSnapTask implements Action {
    private final int index;
    private final Item item;
    private Board game;

    public GridSnapTask(Board game, Item item, int position) {
        this.game = game;
        this.item = item;
        this.index = position;
    }

    public final void execute() {
        Board.showMessage(game, item.getStatsText(), (index % game.columns) * 18, (index / game.columns) * 18);
    }
}
