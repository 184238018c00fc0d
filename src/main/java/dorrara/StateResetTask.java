/*
 * Runs the action in Game.world, then sets the page list's selectedIndex and totalRows to zero
 * after that call.
 */
package dorrara;

public final class StateResetTask implements Action {
	private PageListCanvas state;
	
	public StateResetTask(PageListCanvas screen) {
		this.state = screen;
	}

	public final void execute() {
		Game.world.execute();
		state.selectedIndex = state.totalRows = 0;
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
