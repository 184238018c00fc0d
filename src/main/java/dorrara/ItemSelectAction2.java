/*
 * Reports the board's current selection to the server. It reads the NamedCount at owner.selected
 * in the shared Actor.itemList and sends that entry's id with a zero byte through ServerSender.
 */
package dorrara;

public final class ItemSelectAction2 implements Action
{
	private Board owner;

	public ItemSelectAction2(final Board owner)
	{
		this.owner = owner;
	}

	@Override
	public final void execute()
	{
		// A selected index outside itemList makes elementAt throw.
		ServerSender.getInstance().sendByteIntB(((NamedCount)Actor.itemList.elementAt(this.owner.selected)).id, (byte)(509 - 509));
	}

	private static int mapIndex(final int n)
	{
		switch (n)
		{
			case 1:
			{
				return 980 - 979;
			}
			case 2:
			{
				return 470 - 130 ^ 0x156;
			}
			case 3:
			{
				return 352 - 349;
			}
			case 4:
			{
				return 0x14b ^ 0x14f;
			}
			case 5:
			{
				return 0x36 ^ 0x33;
			}
			default:
			{
				return 0x31d ^ 0x31d;
			}
		}
	}
}
