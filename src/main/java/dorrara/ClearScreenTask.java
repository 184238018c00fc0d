/*
 * Runs the panel's child action, then detaches that child, empties the panel's line list and
 * clears the shared panel instance, in that order.
 */
package dorrara;

public final class ClearScreenTask implements Action {
	private TextPanel2 panel;

	public ClearScreenTask(TextPanel2 panel) {
		this.panel = panel;
	}

	public final void execute() {
		TextPanel2.getChild(panel).execute();
		TextPanel2.clearChild(panel, null);
		TextPanel2.getLines(panel).removeAllElements();
		TextPanel2.clearInstance(null);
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
