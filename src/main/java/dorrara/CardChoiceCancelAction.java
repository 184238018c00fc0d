/*
 * Menu action that closes the current menu when run; the constructor ignores its argument.
 */
package dorrara;

public final class CardChoiceCancelAction implements Action
{
	public CardChoiceCancelAction(MenuAction action)
	{
	}

	public final void execute()
	{
		Game.closeMenu();
	}

	private static int mapIndex(int index)
	{
		switch (index)
		{
			case 1:
				return 984 - 983;
			case 2:
				return 366 - 256 ^ 0x6c;
			case 3:
				return 0x369 ^ 0x36a;
			case 4:
				return 430 - 11 ^ 0x1a7;
			case 5:
				return 0x240 ^ 0x245;
			default:
				return 0x3c2 ^ 0x3c2;
		}
	}
}
