/*
 * Hands the camera's current target to the page browser. It appends the target actor's name,
 * selects the entry with that name, then runs the browser's execute.
 */
package dorrara;

public final class ShopCloseAction implements Action
{
	private Camera owner;

	public ShopCloseAction(final Camera owner)
	{
		this.owner = owner;
	}

	@Override
	public final void execute()
	{
		// owner.target must be an Actor, or the cast throws a ClassCastException.
		PageBrowserScreen.getInstance().appendLines("", ((Actor)this.owner.target).name);
		PageBrowserScreen.getInstance().selectEntry(((Actor)this.owner.target).name);
		PageBrowserScreen.getInstance().execute();
	}

	private static int mapLevel(final int n)
	{
		switch (n)
		{
			case 1:
			{
				return 782 - 394 ^ 0x185;
			}
			case 2:
			{
				return 636 - 372 ^ 0x10a;
			}
			case 3:
			{
				return 0x2f0 ^ 0x2f3;
			}
			case 4:
			{
				return 0x1db ^ 0x1df;
			}
			case 5:
			{
				return 0x144 ^ 0x141;
			}
			default:
			{
				return 622 - 622;
			}
		}
	}
}
