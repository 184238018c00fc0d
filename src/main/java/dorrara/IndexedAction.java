/*
 * Action that sets or clears one slot in a grid cell and then saves the whole grid.
 */
package dorrara;

public final class IndexedAction implements Action
{
	private final int group;
	private final int index;
	private final boolean flag;

	public IndexedAction(final Board board, final int group, final int index, final boolean flag)
	{
		this.group = group;
		this.index = index;
		this.flag = flag;
	}

	public final void execute()
	{
		// The row comes from Camera.row when the action runs, not when it is built. The slot is
		// written before saveGrid, so the saved grid includes the change.
		WalkingSprite.cells[Camera.row][this.group].setSlot(this.index, this.flag);
		RecordStoreHelper.saveGrid();
	}

	/**
	 * Returns its argument for 1 through 5 and 0 otherwise.
	 */
	private static int mapValue(final int value)
	{
		switch (value)
		{
			case 1:
				return 937 - 936;
			case 2:
				return 0x36b ^ 0x369;
			case 3:
				return 903 - 413 ^ 0x1e9;
			case 4:
				return 0x356 ^ 0x352;
			case 5:
				return 0x80 ^ 0x85;
			default:
				return 78 - 78;
		}
	}
}
