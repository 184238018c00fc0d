package dorrara;

/**
 * Action that removes one entry from the board. It sends the stack's groupId with a zero byte
 * through ServerSender, shows a message with the flag true, and then removes entries[index]. The
 * index is fixed at construction, so if the vector shifts before execute runs, a different element
 * is removed, or the call fails when the index is past the end.
 */
public final class RemoveItemCommand implements Action {
	private Board scene;
	private final ItemStack sprite;
	private final int index;

	private static final String[] strings = new String[1];

	static {
		decodeStrings("", 11303, strings, 0);
		int mixed = 0x6274 << 16 | 24240;
	}

	public RemoveItemCommand(Board scene, ItemStack sprite, int index) {
		this.scene = scene;
		this.sprite = sprite;
		this.index = index;
	}

	public final void execute() {
		ServerSender.getInstance().sendIntByteMsg(this.sprite.groupId, (byte) 0);
		Game.showMessage(strings[0], true);
		scene.entries.removeElementAt(this.index);
	}

	private static int scrambleMask(int state) {
		switch (state) {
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

	/**
	 * XORs each char with key and with a mask picked by its position mod 7. It then interns the
	 * length-prefixed entries into output, starting at offset.
	 */
	private static void decodeStrings(String input, int key, String[] output, int offset) {
		char[] chars = input.toCharArray();

		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 7) {
			case 0:
				mask = 0x375A;
				break;
			case 1:
				mask = 23022;
				break;
			case 2:
				mask = 0xD79D;
				break;
			case 3:
				mask = 0x5892;
				break;
			case 4:
				mask = 0x1314;
				break;
			case 5:
				mask = 17512;
				break;
			default:
				mask = 0x87D7;
				break;
			}
			chars[i] ^= key ^ mask;
		}

		// Each entry is a length character followed by that many characters
		int pos = 0;
		int slot = offset;
		while (pos < chars.length) {
			char length = chars[pos];
			pos++;
			output[slot] = new String(chars, pos, length).intern();
			pos += length;
			slot++;
		}
	}
}
