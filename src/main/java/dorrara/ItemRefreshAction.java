/*
 * When executed, calls refresh on the board it was created with. It holds no other state and
 * passes no arguments.
 */
package dorrara;

public final class ItemRefreshAction implements Action
{
	private Board owner;

	public ItemRefreshAction(final Board owner)
	{
		this.owner = owner;
	}

	@Override
	public final void execute()
	{
		this.owner.refresh();
	}

	private static int mapKind(final int n)
	{
		switch (n)
		{
			case 1:
			{
				return 103 - 102;
			}
			case 2:
			{
				return 277 - 217 ^ 0x3e;
			}
			case 3:
			{
				return 571 - 250 ^ 0x142;
			}
			case 4:
			{
				return 0xb ^ 0xf;
			}
			case 5:
			{
				return 309 - 304;
			}
			default:
			{
				return 331 - 331;
			}
		}
	}
}
