/*
 * Adapts a GameConfig to the Action interface: executing it calls deleteChar on the wrapped
 * config.
 */
package dorrara;

public final class WrapperTask implements Action {
	private GameConfig task;

	public WrapperTask(GameConfig task) {
		this.task = task;
	}

	public final void execute() {
		this.task.deleteChar();
	}

	private static int pickValue(int value) {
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
