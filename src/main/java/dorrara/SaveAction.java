/*
 * Executing this clears the builder's state through reset and then calls MenuScreen.setSubTab with
 * that same state and sub-tab 0. Because of that order, the sub-tab is set on state that has
 * already been reset.
 */
package dorrara;

public final class SaveAction implements Action
{
	private PageMenuBuilder builder;

	public SaveAction(PageMenuBuilder builder)
	{
		this.builder = builder;
	}

	@Override
	public final void execute()
	{
		builder.state.reset();
		MenuScreen.setSubTab(builder.state, (byte) (0x28f ^ 0x28f));
	}

	private static int mapIndex(int index)
	{
		switch (index)
		{
		case 1:
			return 620 - 619;
		case 2:
			return 979 - 977;
		case 3:
			return 643 - 640;
		case 4:
			return 269 - 83 ^ 0xbe;
		case 5:
			return 0x1df ^ 0x1da;
		default:
			return 190 - 52 ^ 0x8a;
		}
	}
}
