/*
 * Executing this action closes the current popup by setting the shared Game.popup field to null.
 * The ConfirmTask passed to the constructor is not kept.
 */
package dorrara;

public final class ClearSelectionAction2 implements Action
{
	public ClearSelectionAction2(ConfirmTask task)
	{
	}

	@Override
	public final void execute()
	{
		Game.popup = null;
	}

	private static int mapIndex(int index)
	{
		switch (index)
		{
		case 1:
			return 440 - 439;
		case 2:
			return 24 - 22;
		case 3:
			return 0x1a0 ^ 0x1a3;
		case 4:
			return 583 - 579;
		case 5:
			return 366 - 361;
		default:
			return 0x15f ^ 0x15f;
		}
	}
}
