/*
 * Shows a prepared list: execute passes the stored Vector to Game.menu.setItems with 0 as the
 * second argument.
 */
package dorrara;

import java.util.Vector;

public final class ListDisplay
		implements Action {
	private final Vector entries;

	public ListDisplay(final Board board, final Vector items) {
		this.entries = items;
	}

	public final void execute() {
		Game.menu.setItems(entries, 474 - 273 ^ 0xc9);
	}

	/**
	 * Returns its argument for 1 through 5 and 0 for any other value.
	 */
	private static int mapIndex(final int value) {
		switch (value) {
			case 1 :
				return 547 - 546;
			case 2 :
				return 154 - 152;
			case 3 :
				return 707 - 704;
			case 4 :
				return 0x36 ^ 0x32;
			case 5 :
				return 346 - 341;
			default :
				return 695 - 478 ^ 0xd9;
		}
	}
}
