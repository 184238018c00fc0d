package dorrara;

/**
 * Action that activates the item list singleton from the stored Camera, switches it to mode 2 with
 * the false flag, and sets its title to a decoded string. All three calls go to the same
 * getInstance result.
 */
public final class ResetStateCommand implements Action {
	private Camera game;

	public ResetStateCommand(Camera game) {
		this.game = game;
	}

	private static final String[] strings = new String[1];

	static {
		decodeStrings("", 11260, strings, 0);
		int mixed = 0x27D7 << 16 | 20465;
	}

	public final void execute() {
		ItemListScreen.getInstance().activateFrom(game);
		ItemListScreen.getInstance().setMode((byte) 2, false);
		ItemListScreen.getInstance().title = strings[0];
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
				mask = 0x99F0;
				break;
			case 1:
				mask = 46327;
				break;
			case 2:
				mask = 0x7BD9;
				break;
			case 3:
				mask = 0x66B5;
				break;
			case 4:
				mask = 0x53B9;
				break;
			case 5:
				mask = 0xEBE2;
				break;
			default:
				mask = 0x5D5F;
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

}
