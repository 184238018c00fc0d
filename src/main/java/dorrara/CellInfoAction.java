/*
 * Shows details for one cell of a Board grid. An Item entry gets its summary in a message; any
 * other entry is cast to Position and drawn by the board. Both appear at the cell's top-left
 * pixel.
 */
package dorrara;

public final class CellInfoAction implements Action {

	private Board owner;
	private final int index;

	public CellInfoAction(Board owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	public final void execute() {
		if (owner.entries.elementAt(index) instanceof Item) {
			// The column is index % columns and the row is index / columns, so with 4 columns
			// index 9 lands at 1*cellWidth, 2*cellHeight.
			Board.showMessage(owner,
					((Item) owner.entries.elementAt(index)).getSummary(),
					(index % owner.columns) * owner.cellWidth,
					(index / owner.columns) * owner.cellHeight);
		} else {
			owner.drawPosition((Position) owner.entries.elementAt(index),
					(index % owner.columns) * owner.cellWidth,
					(index / owner.columns) * owner.cellHeight);
		}
	}
}
