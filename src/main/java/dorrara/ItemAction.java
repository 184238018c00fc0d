/*
 * Action that asks the player to confirm the bookmark selected in a menu. It reads the Bookmark at
 * the menu's selected index from a parallel Vector. It builds a prompt from three table strings
 * placed around the bookmark's title and index. It then hands Game.showConfirm an ItemPromptAction
 * that wraps this action.
 */
package dorrara;

import java.util.Vector;

public final class ItemAction implements Action
{
	public final Board menu;
	/**
	 * Must hold Bookmark objects in the same order as the menu rows; any other object at the
	 * selected index throws ClassCastException.
	 */
	private final Vector items;

	public ItemAction(final Board menu, final Vector items)
	{
		this.menu = menu;
		this.items = items;
	}

	public final void execute()
	{
		final Bookmark bookmark = (Bookmark)this.items.elementAt(this.menu.selected);
		// The prompt is table entry 0, then the title, entry 1, the index, and entry 2.
		Game.showConfirm(new StringBuffer(ItemAction.strings[1232 - 556 - (760 - 424) ^ (0x3c6 ^ 0x292)]).append(bookmark.title).append(ItemAction.strings[(613 - 279 ^ 0x1a8) - (1108 - 879)]).append(bookmark.index).append(ItemAction.strings[1411 - 931 - (1007 - 781) ^ (0x1fe ^ 0x102)]).toString(), new ItemPromptAction(this));
	}

	/**
	 * Returns its argument for 1 through 5 and 0 otherwise.
	 */
	private static int mapValue(final int value)
	{
		switch (value)
		{
			case 1:
				return 369 - 89 ^ 0x119;
			case 2:
				return 0x2bc ^ 0x2be;
			case 3:
				return 266 - 248 ^ 0x11;
			case 4:
				return 0x1c7 ^ 0x1c3;
			case 5:
				return 0x2e9 ^ 0x2ec;
			default:
				return 256 - 256;
		}
	}

	// Decodes the packed string table into the given array, starting at the given slot
	private static void decodeTable(final String s, final int n, final String[] array, final int n2)
	{
		final char[] charArray = s.toCharArray();
		// Each char is XORed with the key n combined with one of seven constants, chosen by the
		// char's position modulo 7.
		for (int i = 0xbc ^ 0xbc; i < charArray.length; ++i)
		{
			int n3 = 0;
			switch (i % (222 - 133 ^ 0x5e))
			{
				case 0:
					n3 = 28255 - 447 ^ 0x6b;
					break;
				case 1:
					n3 = (47410 - 249 ^ 0x169);
					break;
				case 2:
					n3 = (0x2de ^ 0xf755);
					break;
				case 3:
					n3 = (0xd3 ^ 0xc064);
					break;
				case 4:
					n3 = 8668 - 130 ^ 0x12;
					break;
				case 5:
					n3 = (0x2a4 ^ 0xe8d2);
					break;
				default:
					n3 = (57844 - 539);
					break;
			}
			charArray[i] ^= (char)(n ^ n3);
		}
		int j = 0xad ^ 0xad;
		int n5 = n2;
		// The result is read as length-prefixed entries: one char holding a length, then that many
		// chars. For example, chars 2,'a','b',1,'c' give "ab" and then "c", stored in consecutive
		// slots from n2.
		while (j < charArray.length)
		{
			final char c = charArray[j];
			array[n5] = new String(charArray, ++j, (int)c).intern();
			j += c;
			++n5;
		}
	}

	static
	{
		// Allocates the three-slot table and fills it from slot 0 when the class loads.
		decodeTable("", 639 - 273 ^ 0x1cc ^ (30473 - 223 ^ 0x170), strings = new String[720 - 307 - (466 - 126) ^ (730 - 321 ^ 0x1d3)], (0x11d ^ 0xd) - (446 - 445) ^ (0x3db ^ 0x2d4));
		int n = (0x2e9 ^ 0x7e3e) << 819 - 803 | 26084 - 129;
	}

	private static final String[] strings;
}
