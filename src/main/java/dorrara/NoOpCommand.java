/*
 * Action whose constructor ignores its screen argument and whose execute does nothing.
 */
package dorrara;

public final class NoOpCommand implements Action {
	public NoOpCommand(PagedListScreen screen) {
	}

	@Override
	public final void execute() {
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
