package dorrara;

/**
 * Action that sends an empty message through ServerSender, sets the hero's clanId to -1, updates
 * the world, rebuilds the menu items and shows a message. The clanId is changed before update and
 * buildItems run, so both see the new value.
 */
public final class ShowMapCommand implements Action {
	private InGameMenuScreen map;

	private static final String[] strings = new String[1];

	static {
		decodeStrings("", 15021, strings, 0);
		int mixed = 0x4F6E << 16 | 32321;
	}

	public ShowMapCommand(InGameMenuScreen map) {
		this.map = map;
	}

	public final void execute() {
		ServerSender.getInstance().sendEmptyM();
		Game.world.hero.clanId = (short) -1;
		Game.world.update();
		map.buildItems();
		Game.showMessage(strings[0]);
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
				mask = 0xC4F6;
				break;
			case 1:
				mask = 0x9767;
				break;
			case 2:
				mask = 23310;
				break;
			case 3:
				mask = 27046;
				break;
			case 4:
				mask = 0x2135;
				break;
			case 5:
				mask = 0x1801;
				break;
			default:
				mask = 0x40A6;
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
