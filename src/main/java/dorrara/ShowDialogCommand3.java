package dorrara;

/**
 * Action that deactivates the Camera it was built with by calling setActive(false).
 */
public final class ShowDialogCommand3 implements Action {
	private Camera game;

	public ShowDialogCommand3(Camera game) {
		this.game = game;
	}

	public final void execute() {
		this.game.setActive(false);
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
