/*
 * Bound at construction to a board and one fixed Item; each execution passes that same item to the
 * board's selectItem.
 */
package dorrara;

public final class ItemTargetAction implements Action
{
	private Board owner;
	private final Item target;

	public ItemTargetAction(final Board owner, final Item target)
	{
		this.owner = owner;
		this.target = target;
	}

	@Override
	public final void execute()
	{
		this.owner.selectItem(this.target);
	}

	private static int mapState(final int n)
	{
		switch (n)
		{
			case 1:
			{
				return 390 - 43 ^ 0x15a;
			}
			case 2:
			{
				return 917 - 469 ^ 0x1c2;
			}
			case 3:
			{
				return 0x334 ^ 0x337;
			}
			case 4:
			{
				return 0x3c6 ^ 0x3c2;
			}
			case 5:
			{
				return 846 - 450 ^ 0x189;
			}
			default:
			{
				return 546 - 251 ^ 0x127;
			}
		}
	}
}
