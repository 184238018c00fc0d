/*
 * Menu item that draws the icon for one entry of a Board's entries list. An Item draws itself,
 * over a small filled square when its showValue flag is set. Any other entry is read as a Position
 * whose typeId selects an entity sprite.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class ItemIcon extends MenuItem
{
	private Board menu;
	private final int index;

	public ItemIcon(final Board menu, final String s, final Action action, final int index)
	{
		super(s, action);
		this.menu = menu;
		this.index = index;
	}

	public final void paint(final Graphics graphics, final int n, final int n2)
	{
		if (this.menu.entries.elementAt(this.index) instanceof Item)
		{
			final Item item2;
			if ((item2 = (Item)this.menu.entries.elementAt(this.index)).showValue)
			{
				graphics.setColor(7706334 - 120 ^ 0x96);
				// The square is 14 by 14 and starts 7 pixels left of and 7 above the draw point,
				// so it frames the icon.
				graphics.fillRect(n - (923 - 422 ^ 0x1f2), n2 - (979 - 972), 200 - 186, 774 - 760);
			}
			item2.draw(graphics, n, n2);
			return;
		}
		// Entries that are not Items must be Positions, or the cast throws ClassCastException.
		GameResources.drawSpriteSimple(graphics, GameResources.findEntityByKey(((Position)this.menu.entries.elementAt(this.index)).typeId).weight, n, n2);
	}

	/**
	 * Returns its argument for 1 through 5 and 0 otherwise.
	 */
	private static int mapValue(final int value)
	{
		switch (value)
		{
			case 1:
				return 905 - 904;
			case 2:
				return 45 - 43;
			case 3:
				return 558 - 555;
			case 4:
				return 853 - 849;
			case 5:
				return 0x3cc ^ 0x3c9;
			default:
				return 0x1d6 ^ 0x1d6;
		}
	}
}
