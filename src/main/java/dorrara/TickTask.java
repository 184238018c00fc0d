/*
 * An action that refreshes the board of its BoardPageMenuAction. It reads owner.board at each
 * execute.
 */
package dorrara;

public final class TickTask implements Action {
	private BoardPageMenuAction owner;

	public TickTask(final BoardPageMenuAction menu) {
		this.owner = menu;
	}

	public final void execute() {
		owner.board.refresh();
	}

	/**
	 * Returns its argument for 1 through 5 and 0 for any other value.
	 */
	private static int mapIndex(final int value) {
		switch (value) {
			case 1 :
				return 680 - 352 ^ 0x149;
			case 2 :
				return 515 - 513;
			case 3 :
				return 0x3bc ^ 0x3bf;
			case 4 :
				return 0x28 ^ 0x2c;
			case 5 :
				return 0x9f ^ 0x9a;
			default :
				return 121 - 121;
		}
	}
}
