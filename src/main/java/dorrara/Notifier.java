/*
 * Sends the item's extra value to the server as a byte pair, using 14 as the first value.
 */
package dorrara;

public final class Notifier implements Action {

	final private Item info;

	public Notifier(Board unused, Item item) {
		this.info = item;
	}

	public final void execute() {
		ServerSender.getInstance()
				.sendBytePair(14,
						info.extraValue);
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
