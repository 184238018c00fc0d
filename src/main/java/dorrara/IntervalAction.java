/*
 * Opens the shared text panel with the one decoded prompt and makes that panel the active popup.
 * The stored value is passed on inside the QuantityCommand that the panel receives.
 */
package dorrara;

public final class IntervalAction implements Action {

	final private int value;

	private static final String[] stringTable;

	static {
		String master = "";
		stringTable = new String[1];

		fillStringTable(master, 29514, stringTable, 0);

		int seed = 25724;
		seed <<= 16;
		seed |= 23584;
	}

	public IntervalAction(Board unused, int vl) {
		value = vl;
	}

	public final void execute() {
		Game.textPanel
				.setup(stringTable[0],
						new QuantityCommand(this, value),
						3,
						10, true);
		// The popup is assigned only after setup, so the panel is fully configured before it
		// becomes the popup.
		Game.popup = Game.textPanel;
	}

	// XOR-decodes the packed text; each entry is prefixed by its length
	private static void fillStringTable(String encoded, int key,
			String[] table, int offset) {
		char[] chars = encoded.toCharArray();

		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 7) {
			case 0:
				mask = 25397;
				break;
			case 1:
				mask = 13643;
				break;
			case 2:
				mask = 11453;
				break;
			case 3:
				mask = 2765;
				break;
			case 4:
				mask = 257;
				break;
			case 5:
				mask = 36039;
				break;
			default:
				mask = 23892;
				break;
			}

			// Each char is XORed with the class key combined with one of seven masks chosen by
			// position, so positions 0, 7 and 14 share the same mask.
			chars[i] ^= (key ^ mask);
		}

		int src = 0;

		for (int dst = offset; src < chars.length; dst++) {
			// The leading char of each entry is its length, and src then skips over that many
			// chars.
			int length = chars[src++];
			table[dst] = new String(chars, src, length).intern();
			src += length;
		}
	}

	private static int codeFor(int index) {
		switch (index) {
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
}
