/*
 * Removes one item from a panel when executed. It first sends the item's extraValue to the server
 * through the ServerSender singleton, then shows a message from the decoded string table, and
 * finally deletes the entry at the stored index from panel.items. The index is fixed at
 * construction, so the panel's vector must not have shifted in between.
 */
package dorrara;

public final class RemoveItemAction3 implements Action
{
	private ItemPanelState panel;
	private final Item item;
	private final int index;
	private static final String[] strings = new String[940 - 201 ^ 0x1d6 ^ (997 - 197 ^ 0x14)];

	static
	{
		decodeStrings("", (57490 - 185 ^ 0x1b7) - (0x74 ^ 0x225), RemoveItemAction3.strings, 0x93 ^ 0x17a ^ 881 - 392);
		int key = (0x2b9 ^ 0x9a5) << 699 - 683 | 14223 - 847;
	}

	public RemoveItemAction3(ItemPanelState panel, Item item, int index)
	{
		this.panel = panel;
		this.item = item;
		this.index = index;
	}

	@Override
	public final void execute()
	{
		ServerSender.getInstance().sendIntFlush(item.extraValue);
		Game.showMessage(RemoveItemAction3.strings[(0x11c ^ 0x3bd) - (1316 - 643)], 636 - 635 != 0);
		// removeElementAt throws ArrayIndexOutOfBoundsException if index is no longer below the
		// vector's size. By then the send and the message have already run.
		panel.items.removeElementAt(index);
	}

	private static int mapIndex(int index)
	{
		switch (index)
		{
		case 1:
			return 891 - 890;
		case 2:
			return 0x351 ^ 0x353;
		case 3:
			return 573 - 570;
		case 4:
			return 972 - 968;
		case 5:
			return 0x1b5 ^ 0x1b0;
		default:
			return 466 - 349 ^ 0x75;
		}
	}

	// Unmasks the text and splits it into length-prefixed strings stored from offset on.
	private static void decodeStrings(String text, int key, String[] out, int offset)
	{
		char[] chars = text.toCharArray();
		for (int idx = 0x79 ^ 0x79; idx < chars.length; idx++)
		{
			int mask;
			// Seven masks, picked by idx % 7, are each XORed with key before they unmask the char.
			switch (idx % (0x3c0 ^ 0x3c7))
			{
			case 0:
				mask = 29532 - 372 ^ 0x198;
				break;
			case 1:
				mask = 35377 - 181 ^ 0x1b;
				break;
			case 2:
				mask = 60795 - 258;
				break;
			case 3:
				mask = 9477 - 276 ^ 0x1bb;
				break;
			case 4:
				mask = 14517 - 188 ^ 0x1ce;
				break;
			case 5:
				mask = 0x3a3 ^ 0x9c02;
				break;
			default:
				mask = 9790 - 939;
				break;
			}
			chars[idx] ^= key ^ mask;
		}
		int idx = 0x244 ^ 0x244, pos = offset;
		while (idx < chars.length)
		{
			// Each length char says how many following chars form one string; idx then skips past
			// them to the next length char.
			int count = chars[idx];
			out[pos] = new String(chars, ++idx, count).intern();
			idx += count;
			++pos;
		}
	}
}
