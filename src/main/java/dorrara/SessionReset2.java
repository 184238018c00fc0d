/*
 * Action that clears the current popup, runs the game scene's own execute, then calls close2 on
 * the network client, in that order.
 */
package dorrara;

public final class SessionReset2 implements Action
{
	public SessionReset2(Camera boardPtr)
	{
	}
	public final void execute()
	{
		Game.popup = null;
		GameScene.getInstance().execute();
		NetworkClient.getInstance().close2();
	}
	private static int mapSlot(int slot)
	{
		switch(slot)
		{
			case 1:
				return 1;
			case 2:
				return 2;
			case 3:
				return 3;
			case 4:
				return 4;
			case 5:
				return 5;
		}
		return 0;
	}
}
