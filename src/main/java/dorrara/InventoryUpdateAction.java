/*
 * Moves one unit of an item from the board's source list into its stack list. The source entry's
 * count drops by one, and the entry is removed once it reaches zero. The first stack with the same
 * typeId gains one; if there is none, a new stack with count 1 is appended. The board selection is
 * then set to -1.
 */
package dorrara;

public final class InventoryUpdateAction implements Action
{
	private Board owner;
	private final ItemStack entry;

	public InventoryUpdateAction(final Board owner, final ItemStack entry)
	{
		this.owner = owner;
		this.entry = entry;
	}

	@Override
	public final void execute()
	{
		final ItemStack entry = this.entry;
		entry.count -= 222 - 221;
		// A count of zero or below removes the entry from sourceItems, so an entry that had count
		// 1 disappears after this call.
		if (this.entry.count <= 0)
		{
			this.owner.sourceItems.removeElement(this.entry);
		}
		int n = 177 - 177;
		int size = this.owner.stacks.size();
		int i = 0x221 ^ 0x221;
		while (i < size)
		{
			final ItemStack itemData2;
			if ((itemData2 = (ItemStack)this.owner.stacks.elementAt(i)).typeId == this.entry.typeId)
			{
				itemData2.count += 0xa0 ^ 0xa1;
				n = (52 - 51);
				break;
			}
			++i;
		}
		// n stays 0 only when no stack shares the entry's typeId.
		if (n == 0)
		{
			final ItemStack added;
			(added = new ItemStack(this.entry.typeId)).count = (438 - 403 ^ 0x22);
			this.owner.stacks.addElement(added);
		}
		this.owner.setSelection(506 - 507);
	}

	private static int mapCount(final int n)
	{
		switch (n)
		{
			case 1:
			{
				return 190 - 189;
			}
			case 2:
			{
				return 0xb0 ^ 0xb2;
			}
			case 3:
			{
				return 364 - 361;
			}
			case 4:
			{
				return 434 - 430;
			}
			case 5:
			{
				return 251 - 103 ^ 0x91;
			}
			default:
			{
				return 0x12d ^ 0x12d;
			}
		}
	}
}
