/*
 * Soft-key action for an ItemSlotScreen: while a text page is shown, the first press dismisses it;
 * otherwise the press resets the screen and runs its overlay action.
 */
package dorrara;

public final class ContinueAction implements Action
{
	private ItemSlotScreen screen;

	public ContinueAction(final ItemSlotScreen screen)
	{
		this.screen = screen;
	}

	public final void execute()
	{
		if (this.screen.showLines)
		{
			// The expression evaluates to false, so the next call takes the reset branch.
			this.screen.showLines = ((575 - 222 ^ 0x161) != 0);
			this.screen.centerKey = this.screen.cancelButton;
			this.screen.rightPad.reset();
			// Replaces the old text with a single empty line.
			this.screen.lineTexts = new String[] {""};
			// Restore the left soft key that belongs to the current mode
			if (this.screen.mode == (557 - 462 ^ 0x5a))
			{
				((OverlayScreen)this.screen).leftKey = this.screen.infoButton;
			}
			else if (this.screen.mode == 981 - 975)
			{
				((OverlayScreen)this.screen).leftKey = this.screen.titleButton;
			}
		}
		else
		{
			// The reset happens before the overlay runs, so that action sees the screen in its
			// reset state.
			this.screen.reset();
			this.screen.overlay.execute();
		}
	}

	/**
	 * Returns its argument for 1 through 5 and 0 for any other value.
	 */
	private static int mapValue(final int value)
	{
		switch (value)
		{
			case 1:
				return 0xa8 ^ 0xa9;
			case 2:
				return 0xe6 ^ 0xe4;
			case 3:
				return 346 - 343;
			case 4:
				return 277 - 122 ^ 0x9f;
			case 5:
				return 0xfd ^ 0xf8;
			default:
				return 0x28b ^ 0x28b;
		}
	}
}
