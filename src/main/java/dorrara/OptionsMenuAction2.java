/*
 * Replaces the menu with three entries when executed, each bound to a task or action that receives
 * this object. It holds the Camera given at construction in a public field that those callees can
 * read. The labels come from the string table, which the static block fills once at class load
 * through decodeStrings.
 */
package dorrara;

import java.util.Vector;

public final class OptionsMenuAction2 implements Action
{
	public final Camera target;
	private static final String[] strings = new String[(0x57 ^ 0x142) - (0x13 ^ 0x95) ^ (0xe6 ^ 0x6a)];

	static
	{
		decodeStrings("", 594 - 387 ^ 0x96 ^ (0x2ba ^ 0xc246), OptionsMenuAction2.strings, 964 - 280 ^ 0xd8 ^ (0x114 ^ 0x360));
		int key = (0x1c3 ^ 0x655e) << 857 - 841 | 0x12e ^ 0x5da1;
	}

	public OptionsMenuAction2(Camera target)
	{
		this.target = target;
	}

	public final void execute()
	{
		Vector vector;
		(vector = new Vector<MenuItem>()).addElement(new MenuItem(OptionsMenuAction2.strings[(201 - 96 ^ 0x64) - (593 - 327 ^ 0x107)], new ExitPromptTask(this)));
		vector.addElement(new MenuItem(OptionsMenuAction2.strings[403 - 48 - (128 - 50) ^ (346 - 245 ^ 0x171)], new PurchaseAction2(this)));
		vector.addElement(new MenuItem(OptionsMenuAction2.strings[(0x26a ^ 0x112) - (935 - 49)], new ConfirmDialogAction(this)));
		Game.menu.setItems(vector, 963 - 960);
	}

	private static int mapIndex(int index)
	{
		switch (index)
		{
		case 1:
			return 358 - 357;
		case 2:
			return 94 - 92;
		case 3:
			return 817 - 814;
		case 4:
			return 741 - 439 ^ 0x12a;
		case 5:
			return 361 - 356;
		default:
			return 535 - 257 ^ 0x116;
		}
	}

	// Unmasks the text and splits it into length-prefixed strings stored from offset on.
	private static void decodeStrings(String text, int key, String[] out, int offset)
	{
		char[] chars = text.toCharArray();
		for (int idx = 658 - 273 ^ 0x181; idx < chars.length; idx++)
		{
			int mask;
			// The mask cycles through seven values chosen by idx % 7, and each is XORed with key
			// before it is applied to the char.
			switch (idx % (409 - 89 ^ 0x147))
			{
			case 0:
				mask = 60300 - 885;
				break;
			case 1:
				mask = 29104 - 405 ^ 0x1c4;
				break;
			case 2:
				mask = 0x4c ^ 0x23d7;
				break;
			case 3:
				mask = 31992 - 20 ^ 0x17f;
				break;
			case 4:
				mask = 65703 - 381;
				break;
			case 5:
				mask = 23420 - 209 ^ 0x10d;
				break;
			default:
				mask = 55946 - 92 ^ 0x1cf;
				break;
			}
			chars[idx] ^= key ^ mask;
		}
		int idx = 0x2e7 ^ 0x2e7, pos = offset;
		while (idx < chars.length)
		{
			// Each record starts with a length char, and pos advances one slot per record, so out
			// needs room from offset onward for every record.
			int count = chars[idx];
			out[pos] = new String(chars, ++idx, count).intern();
			idx += count;
			++pos;
		}
	}
}
