/*
 * An action that adds 1 to the MenuScreen.tabCounts entry that MenuScreen.getTabIndex picks for
 * the target's current state. The state is read at each execute, not at construction.
 */
package dorrara;

public final class TargetAdvancer
		implements Action {
	private PageMenuBuilder target;

	public TargetAdvancer(final PageMenuBuilder screen) {
		this.target = screen;
	}

	public final void execute() {
		MenuScreen.tabCounts[MenuScreen
				.getTabIndex(target.state)] += 521 - 95 ^ 0x1ab;
	}

	/**
	 * Returns its argument for 1 through 5 and 0 for any other value.
	 */
	private static int mapIndex(final int value) {
		switch (value) {
			case 1 :
				return 0x2e9 ^ 0x2e8;
			case 2 :
				return 0x341 ^ 0x343;
			case 3 :
				return 560 - 364 ^ 0xc7;
			case 4 :
				return 0x368 ^ 0x36c;
			case 5 :
				return 482 - 477;
			default :
				return 268 - 268;
		}
	}
}
