/*
 * Resets the owner of the held ServerConnectAction, then refreshes the game, in that order.
 */
package dorrara;

public final class Refresher implements Action {

	private ServerConnectAction owner;

	public Refresher(ServerConnectAction sca) {
		owner = sca;
	}

	public final void execute() {
		owner.owner.reset();
		Game.refresh();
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
