/*
 * Action that does nothing when executed; the screen given to its constructor is discarded.
 */
package dorrara;

public final class NoOpAction implements Action
{
	public NoOpAction(final ItemSlotScreen gameScreen2)
	{
	}

	public final void execute()
	{
	}

	/**
	 * Returns its argument for 1 through 5 and 0 for any other value.
	 */
	private static int mapValue(final int value)
	{
		switch (value)
		{
			case 1:
				return 380 - 288 ^ 0x5d;
			case 2:
				return 0x2ed ^ 0x2ef;
			case 3:
				return 252 - 27 ^ 0xe2;
			case 4:
				return 0x3e5 ^ 0x3e1;
			case 5:
				return 255 - 250;
			default:
				return 0x18c ^ 0x18c;
		}
	}
}
