/*
 * Shows a two-entry menu when executed. The menu item given at construction comes first, followed
 * by a new item whose label is read from the decoded string table and whose task is a ForwardTask
 * built from this action. The static block fills that table once, at class load, through
 * decodeStrings, so the label is in place before any execute call.
 */
package dorrara;

import java.util.Vector;

public final class MainMenuAction implements Action
{
	private final MenuItem menuItem;
	private static final String[] strings = new String[(0x2a0 ^ 0x364) - (544 - 407 ^ 0x14a)];

	static
	{
		decodeStrings("", (0x26b ^ 0xa2eb) - (953 - 95 ^ 0x25), MainMenuAction.strings, (0x3b0 ^ 0x1d6) - (0x14d ^ 0x1aa) ^ 1342 - 959);
		int key = (25284 - 144 ^ 0x136) << 479 - 463 | 24366 - 405 ^ 0xe7;
	}

	public MainMenuAction(LoginScreen screen, MenuItem menuItem)
	{
		this.menuItem = menuItem;
	}

	public final void execute()
	{
		Vector vector;
		(vector = new Vector()).addElement(menuItem);
		vector.addElement(new MenuItem(MainMenuAction.strings[(212 - 187 ^ 0x182) - (1227 - 840) ^ 822 - 798], new ForwardTask(this)));
		Game.menu.setItems(vector, 989 - 989);
	}

	private static int mapIndex(int index)
	{
		switch (index)
		{
			case 1:
				return 544 - 357 ^ 0xba;
			case 2:
				return 600 - 381 ^ 0xd9;
			case 3:
				return 0x207 ^ 0x204;
			case 4:
				return 130 - 13 ^ 0x71;
			case 5:
				return 306 - 235 ^ 0x42;
			default:
				return 0x49 ^ 0x49;
		}
	}

	// Unmasks the text and splits it into length-prefixed strings stored from offset on.
	private static void decodeStrings(String text, int key, String[] out, int offset)
	{
		char[] chars = text.toCharArray();
		// Each char is XORed with key combined with one of seven masks picked by idx % 7, so the
		// mask pattern repeats every seven chars.
		for (int idx = 504 - 495 ^ 9; idx < chars.length; idx++)
		{
			int mask;
			switch (idx % (0x1fd ^ 0x1fa))
			{
				case 0:
					mask = 59747 - 765;
					break;
				case 1:
					mask = 61753 - 196 ^ 0x1f2;
					break;
				case 2:
					mask = 1293 - 71 ^ 0x4f;
					break;
				case 3:
					mask = 64600 - 358 ^ 0x11a;
					break;
				case 4:
					mask = 21593 - 866;
					break;
				case 5:
					mask = 7537 - 873;
					break;
				default:
					mask = 64760 - 777;
					break;
			}
			chars[idx] ^= key ^ mask;
		}
		int idx = 432 - 432, pos = offset;
		while (idx < chars.length)
		{
			// The unmasked text is a run of records: one char holding a length, then that many
			// chars. A length that runs past the end makes the String constructor throw.
			int count = chars[idx];
			out[pos] = new String(chars, ++idx, count).intern();
			idx += count;
			++pos;
		}
	}
}
