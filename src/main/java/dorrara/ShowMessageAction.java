/*
 * Asks for confirmation before removing the selected entry of an item list panel. The prompt wraps
 * the selected Actor's name between two strings from items. RemoveItemTask, built around this
 * action, is the only task passed to showConfirm.
 */
package dorrara;

public final class ShowMessageAction implements Action
{
	public final ItemListPanel owner;
	
	private static final String[] items = new String[2];
	
	static {
		decodeStrings("", 23978, items, 0);
		int i = 0x64C62846;
	}
	
	public ShowMessageAction(final ItemListPanel m) {
		this.owner = m;
	}
	
	@Override
	public final void execute() {
		// The entry comes from owner.items at the static ItemListPanel.selectedIndex. That index
		// must be in range and hold an Actor, or elementAt or the cast throws.
		Game.showConfirm(new StringBuffer(ShowMessageAction.items[0]).append(((Actor)this.owner.items.elementAt(ItemListPanel.selectedIndex)).name).append(ShowMessageAction.items[1]).toString(), new RemoveItemTask(this));
	}
	
	private static int indexOrZero(final int n) {
		switch (n) {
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
			default:
				return 0;
		}
	}
	
	// Each decoded entry is a length char followed by that many chars
	private static void decodeStrings(final String data, final int key, final String[] out, final int start) {
		final char[] chars = data.toCharArray();
		// Each char is XORed with key combined with one of seven masks chosen by position mod 7.
		for (int i = 0; i < chars.length; ++i) {
			int mask;
			switch (i % 7) {
				case 0:
					mask = 51186;
					break;
				case 1:
					mask = 62960;
					break;
				case 2:
					mask = 57884;
					break;
				case 3:
					mask = 30761;
					break;
				case 4:
					mask = 1665;
					break;
				case 5:
					mask = 47489;
					break;
				default:
					mask = 62084;
					break;
			}
			chars[i] ^= key ^ mask;
		}
		int pos = 0;
		int index = start;
		// Each entry's first char gives its length, and pos then skips past that many chars to the
		// next entry.
		while (pos < chars.length) {
			final char length = chars[pos];
			++pos;
			out[index] = new String(chars, pos, length).intern();
			pos += length;
			++index;
		}
	}
}
