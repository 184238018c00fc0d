/*
 * Acts on an item panel state: while its log holds fewer than 3 entries it shows a message.
 * Otherwise it asks for confirmation with text built from two table strings around Game.formatTime
 * of the remaining value, passing a ClearListAction that wraps this command.
 */
package dorrara;

public final class StatusMessageCommand implements Action {

	public final ItemPanelState screen;
	private static final String[] strings = new String[3];
	static {
		decodeStrings("", 16224, strings, 0);
	}

	public StatusMessageCommand(ItemPanelState screen) {
		this.screen = screen;
	}

	public final void execute() {
		if (screen.log.size() < 3) {
			Game.showMessage(strings[0]);
		} else {
			Game.showConfirm(
					new StringBuffer(strings[1])
							.append(Game.formatTime(screen.remaining))
							.append(strings[2]).toString(),
					new ClearListAction(this));
		}
	}

	/**
	 * XORs each char with key and a mask picked by position mod 7 from this class's own seven,
	 * then splits the result into length-prefixed interned strings.
	 */
	private static void decodeStrings(String data, int key, String[] out, int start) {
		char[] chars = data.toCharArray();
		for (int pos = 0; pos < chars.length; pos++) {
			int mask;
			switch (pos % 7) {
			case 0:
				mask = 0x6e54;
				break;
			case 1:
				mask = 0xf6e2;
				break;
			case 2:
				mask = 0xc072;
				break;
			case 3:
				mask = 4444;
				break;
			case 4:
				mask = 0x9b68;
				break;
			case 5:
				mask = 0xf060;
				break;
			default:
				mask = 19738;
				break;
			}
			chars[pos] ^= key ^ mask;
		}
		// each entry is a length char followed by that many chars
		int pos = 0;
		int slot = start;
		while (pos < chars.length) {
			char length = chars[pos];
			pos++;
			out[slot] = new String(chars, pos, length).intern();
			pos += length;
			slot++;
		}
	}
}
