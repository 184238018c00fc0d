/*
 * Action that ends the application by telling the active MIDlet it has been destroyed; the
 * GameScene given to the constructor is not kept.
 */
package dorrara;

import game.GameMidlet;

import javax.microedition.midlet.MIDlet;

public final class ExitMidletAction implements Action
{
	public ExitMidletAction(final GameScene gameScene)
	{
	}

	public final void execute()
	{
		((MIDlet)GameMidlet.activeMidlet).notifyDestroyed();
	}

	/**
	 * Returns its argument for 1 through 5 and 0 otherwise.
	 */
	private static int mapValue(final int value)
	{
		switch (value)
		{
			case 1:
				return 632 - 631;
			case 2:
				return 0x71 ^ 0x73;
			case 3:
				return 532 - 359 ^ 0xae;
			case 4:
				return 523 - 519;
			case 5:
				return 529 - 524;
			default:
				return 711 - 398 ^ 0x139;
		}
	}
}
