/*
 * Sends a fixed one-byte payload holding 7 to the shared Board instance by calling setup with 0
 * and true.
 */
package dorrara;

public final class ByteSender implements Action {

	private Camera owner;

	public ByteSender(Camera board) {
		owner = board;
	}

	public final void execute() {

		byte[] data = new byte[1];
		data[0] = 7;
		Board.getInstance().setup(0, true,
				data);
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
