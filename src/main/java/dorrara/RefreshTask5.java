/*
 * Reloads the board through Board.reloadBoard unless Board.resources is null, or its stage is -1
 * and its timer is at most -1; then it does nothing.
 */
package dorrara;

public final class RefreshTask5 implements Action {
	private Board board;
	
	public RefreshTask5(Board board) {
		this.board = board;
	}

	public final void execute() {
		if (Board.resources == null) return;
		if (Board.resources.stage == -1 && Board.resources.timer <= -1) {
			return;
		}
		Board.reloadBoard(board);
	}

	private static int codeFor(int i) {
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
