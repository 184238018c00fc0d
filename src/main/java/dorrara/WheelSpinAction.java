/*
 * Action that switches the owning wheel on: the flag expression 0x82 ^ 0x83 is 1, so setEnabled
 * always receives true.
 */
package dorrara;

public final class WheelSpinAction implements Action
{
	private WheelScreen owner;

	public WheelSpinAction(final WheelScreen owner)
	{
		this.owner = owner;
	}

	public final void execute()
	{
		WheelScreen.setEnabled(this.owner, (0x82 ^ 0x83) != 0);
	}

	private static int mapValue(final int value)
	{
		switch (value)
		{
			case 1:
				return 200 - 133 ^ 0x42;
			case 2:
				return 341 - 339;
			case 3:
				return 0x134 ^ 0x137;
			case 4:
				return 930 - 486 ^ 0x1b8;
			case 5:
				return 0x383 ^ 0x386;
			default:
				return 683 - 683;
		}
	}
}
