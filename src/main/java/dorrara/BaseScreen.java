/*
 * Base for full-screen game screens: each one makes itself Game.currentScreen when entered, paints
 * the shared background and strip, and passes painting and updating on to the inherited overlay
 * only while it is the current screen. The hooks are empty and the key handler declines every key,
 * giving subclasses defaults.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public abstract class BaseScreen extends OverlayScreen
{
	public static short stateCode = (short)(484 - 156 ^ 345);
	/**
	 * Character height of the first font in BitmapFont.fontArray plus 6, computed once at class
	 * load, so the font table must be ready before this class initialises.
	 */
	public static final int itemCount = BitmapFont.fontArray[770 - 334 ^ 436].getCharHeight() + (981 - 975);
	public static boolean paused;

	public void onLeave()
	{
	}

	public void execute()
	{
		Game.currentScreen = this;
		Game.canvas.setFullScreenMode(622 - 621 != 0);
	}

	public void activateFrom(final BaseScreen baseScreen)
	{
		// Does the same two steps as execute; the screen it came from is ignored.
		Game.currentScreen = this;
		Game.canvas.setFullScreenMode(576 - 575 != 0);
	}

	public boolean handleKey(int key)
	{
		// Evaluates to false, reporting the key as not consumed.
		return (false | (0x1ce ^ 0x1ce) != 0);
	}

	@Override
	public void paint(Graphics graphics)
	{
		Game.paintBackground(graphics);
		// The strip sits at x 0, with its bottom-left corner anchored 3 pixels below Game.headerY.
		graphics.drawImage(GameResources.stripImage, 0x359 ^ 0x359, Game.headerY + (0x2a ^ 0x29), 0x186 ^ 0x1a2);
		// The overlay is only drawn for the active screen when no popup is shown
		if (Game.currentScreen == this)
		{
			if ((false | Game.popup == null) && !Game.keypad.active)
			{
				super.paint(graphics);
			}
		}
	}

	public void onEnter()
	{
	}

	@Override
	public void update()
	{
		// A screen that is not current skips the overlay update entirely.
		if (Game.currentScreen == this)
		{
			super.update();
		}
	}

	public void onPointer(final int n, final int n2, final int n3)
	{
	}

	/**
	 * Returns its argument for 1 through 5 and 0 for any other value.
	 */
	private static int mapIndex2(final int value)
	{
		switch (value)
		{
			case 1:
				return 627 - 626;
			case 2:
				return 85 - 83;
			case 3:
				return 0x23e ^ 0x23d;
			case 4:
				return 490 - 486;
			case 5:
				return 300 - 295;
			default:
				return 0x17d ^ 0x17d;
		}
	}
}
