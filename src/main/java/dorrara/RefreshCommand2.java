package dorrara;

/**
 * Action that sets the ServerSender singleton's state to 1 and then calls Game.refresh.
 */
public final class RefreshCommand2 implements Action {
	private Camera game;

	public RefreshCommand2(Camera game) {
		this.game = game;
	}

	public final void execute() {
		ServerSender.getInstance().setState(1);
		Game.refresh();
	}

	private static int scrambleMask(int state) {
		switch (state) {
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
		}
		return 0;
	}
}
