/*
 * Each time it executes, copies the game menu's currently selected index into the held MenuScreen
 * through MenuScreen.setLabelIndex.
 */
package dorrara;

public final class Dispatcher implements Action {
	private MenuScreen holder;

	public Dispatcher(MenuScreen b) {
		holder = b;
	}

	public final void execute() {
		MenuScreen.setLabelIndex(holder, Game.menu.selected);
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
