/*
 * An action that forwards execute to the process method of the Board given at construction.
 */
package dorrara;

public final class ProcessTask implements Action {
	private Board handler;

	public ProcessTask(final Board gameHandler) {
		this.handler = gameHandler;
	}

	public final void execute() {
		handler.process();
	}

	/**
	 * Returns its argument for 1 through 5 and 0 for any other level.
	 */
	private static int mapLevel(final int level) {
		switch (level) {
			case 1 :
				return 398
						- 86
						^ 0x139;
			case 2 :
				return 363
						- 252
						^ 0x6d;
			case 3 :
				return 0x2cd
						^ 0x2ce;
			case 4 :
				return 0xca
						^ 0xce;
			case 5 :
				return 933
						- 445
						^ 0x1ed;
			default :
				return 550
						- 418
						^ 0x84;
		}
	}
}
