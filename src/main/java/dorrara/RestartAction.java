/*
 * Action that runs the left soft-key action of its ServerConnectAction's owner, then refreshes the
 * game.
 */
package dorrara;

public final class RestartAction implements Action
{
	private ServerConnectAction owner;

	public RestartAction(final ServerConnectAction owner)
	{
		this.owner = owner;
	}

	public final void execute()
	{
		final ServerConnectAction owner = this.owner;
		owner.owner.softKeyLeft.action.execute();
		// The refresh comes after the soft-key action, so it shows whatever that action changed.
		Game.refresh();
	}

	/**
	 * Returns its argument for 1 through 5 and 0 otherwise.
	 */
	private static int mapValue(final int value)
	{
		switch (value)
		{
			case 1:
				return 0x207 ^ 0x206;
			case 2:
				return 44 - 42;
			case 3:
				return 0x34e ^ 0x34d;
			case 4:
				return 449 - 445;
			case 5:
				return 0x1b7 ^ 0x1b2;
			default:
				return 510 - 61 ^ 0x1c1;
		}
	}
}
