/*
 * Asks the server to use one item, identified by the id of the config entry the action was built
 * with, then refreshes the world.
 */
package dorrara;

public final class ApplyItemAction implements Action
{
	private Camera owner;
	private final GameConfig itemEntry;

	public ApplyItemAction(final Camera owner, final GameConfig itemEntry)
	{
		this.owner = owner;
		this.itemEntry = itemEntry;
	}

	@Override
	public final void execute()
	{
		ServerSender.getInstance().useItem(this.itemEntry.getId());
		// The world refresh runs only after useItem has returned.
		Game.world.refresh();
	}

	private static int mapTier(final int n)
	{
		switch (n)
		{
			case 1:
			{
				return 606 - 464 ^ 0x8f;
			}
			case 2:
			{
				return 836 - 834;
			}
			case 3:
			{
				return 679 - 221 ^ 0x1c9;
			}
			case 4:
			{
				return 0x3a6 ^ 0x3a2;
			}
			case 5:
			{
				return 790 - 785;
			}
			default:
			{
				return 426 - 167 ^ 0x103;
			}
		}
	}
}
