/*
 * Action that sends the server the id of the named entry matching the menu's selected row,
 * together with a zero byte.
 */
package dorrara;

public final class ItemSelectAction implements Action
{
	private Board menu;

	public ItemSelectAction(final Board menu)
	{
		this.menu = menu;
	}

	public final void execute()
	{
		// Actor.namedEntries must line up with the menu rows, because selected indexes it
		// directly.
		ServerSender.getInstance().sendByteIntB(((NamedCount)Actor.namedEntries.elementAt(this.menu.selected)).id, (byte)(0x205 ^ 0x205));
	}

	private static int mapValue(final int value)
	{
		switch (value)
		{
			case 1:
				return 886 - 885;
			case 2:
				return 940 - 938;
			case 3:
				return 0x2b9 ^ 0x2ba;
			case 4:
				return 160 - 156;
			case 5:
				return 306 - 97 ^ 0xd4;
			default:
				return 231 - 169 ^ 0x3e;
		}
	}
}
