/*
 * Sets the level of one grid cell in the current Camera row, then saves the whole grid.
 */
package dorrara;

public final class GridCell implements Action {
	private final int value;
	private final int column;

	public GridCell(MenuBuilder2 menu, int col, int val) {
		column = col;
		value = val;
	}

	public final void execute() {
		// The column is offset by three, so a column of 2 writes to index 5 of that row.
		WalkingSprite.cells[Camera.row][3
				+ column].setLevel(value);

		RecordStoreHelper.saveGrid();
	}

	private static int codeFor(int index) {
		switch (index) {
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
