/*
 * Action that only calls submitInput on the screen it was built with.
 */
package dorrara;

public final class PageSubmitTask implements Action {
	private PageBrowserScreen screen;

	public PageSubmitTask(PageBrowserScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		this.screen.submitInput();
	}

	private static int pickCode(int value) {
		switch (value) {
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
