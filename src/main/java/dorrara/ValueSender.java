package dorrara;

public final class ValueSender implements Action {

	private Camera owner;
	private final int code;

	public ValueSender(Camera board, int value) {
		owner = board;
		code = value;
	}

	public final void execute() {
		// Shows the GameResources.randomString result for the stored code as text at the owner
		// camera's focus, passing 500 to Camera.showText.
		Camera.showText(owner.focus, GameResources.randomString(code),
				500);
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
