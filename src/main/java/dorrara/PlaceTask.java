/*
 * Places an item for the board's owner at the cell of a flat index: the column is index % columns
 * and the row is index / columns, each times 18.
 */
package dorrara;

public final class PlaceTask implements Action {
    private final int index;
    private final Item item;
    private Board board;

    public PlaceTask(Board board, Item item, int index) {
        this.board = board;
        this.item = item;
        this.index = index;
    }

    public final void execute() {
        Board.placeItem(this.board, this.item, this.board.owner
                , (this.index % this.board.columns) * 18
                , (this.index / this.board.columns) * 18);
    }
}
