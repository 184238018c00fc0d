/*
 * Shows a board message for a looked-up tile at the pixel position of a grid cell.
 */
package dorrara;

public final class TileSelectAction implements Action
{
	private Board board;
	private final int index;
	private final int tile;
	
	public TileSelectAction(Board board, final int index, final int tile) {
		this.board = board;
		this.index = index;
		this.tile = tile;
	}
	
	public final void execute() {
		// Cells are 18 pixels square: with 10 columns, tile 23 sits in column 3 and row 2, giving
		// x 54 and y 36.
		Board.showMessage(this.board, Board.lookupTile(this.board, this.index), this.tile % this.board.columns * 18, this.tile / this.board.columns * 18);
	}
	
	private static int indexOrZero(final int n) {
		switch (n) {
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
