/*
 * Routes a confirmation prompt from an item menu screen. The static block fills a four-entry text
 * table by XOR-decoding a packed string. execute compares the screen's info label with entries 0
 * and 2 to choose whether prompt text 1 or 3 is shown. Each prompt is given two actions built
 * around this router, one for each answer.
 */
package dorrara;

public final class ActionRouter implements Action {

	public final ItemMenuScreen item;
	private static final String[] stringTable;

	static {
		String master = "";
		stringTable = new String[4];

		fillStringTable(master, 4863, stringTable, 0);

		int seed = 14811;
		seed <<= 16;
		seed |= 8572;
	}

	public ActionRouter(ItemMenuScreen item) {
		this.item = item;
	}

	public final void execute() {

		if (this.item.infoLabel.label
				.equals(stringTable[0])) {

			Game.showConfirm(stringTable[1], new LevelTask(this),
					new ClearAction2(this));
			// Returning here keeps a label that matched the first entry from also reaching the
			// second check.
			return;
		}

		if (this.item.infoLabel.label
				.equals(stringTable[2])) {
			Game.showConfirm(stringTable[3],
					new ItemActivator(this), new ResetPendingAction(this));
		}
	}

	// XOR-decodes the packed text; each entry is prefixed by its length
	private static void fillStringTable(String encoded, int key,
			String[] table, int offset) {
		char[] chars = encoded.toCharArray();

		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 7) {
			case 0:
				mask = 21188;
				break;
			case 1:
				mask = 2187;
				break;
			case 2:
				mask = 30126;
				break;
			case 3:
				mask = 2001;
				break;
			case 4:
				mask = 2836;
				break;
			case 5:
				mask = 49601;
				break;
			default:
				mask = 34458;
				break;
			}

			// The key applied depends on the position modulo 7 combined with the class key, so
			// positions 1 and 8 use the same mask.
			chars[i] ^= (key ^ mask);
		}

		int src = 0;

		for (int dst = offset; src < chars.length; dst++) {
			// The first char of each entry gives its length, and the string starts just after it.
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
