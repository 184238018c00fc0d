/*
 * Shows a single confirmation prompt whose text is the one entry decoded into the static table at
 * class load. The Board passed to the constructor is not kept. A ResetAction6 built around this
 * binder is handed to the prompt as its follow-up action.
 */
package dorrara;

public final class CommandBinder implements Action {

	private static final String[] stringTable;

	static {
		String master = "";
		stringTable = new String[1];
		fillStringTable(master, 6140, stringTable, 0);

		int seed = 10969;
		seed <<= 16;
		seed |= 22268;
	}

	public CommandBinder(Board unused) {
	}

	public final void execute() {
		Game.showConfirm(stringTable[0], new ResetAction6(this));
	}

	// XOR-decodes the packed text; each entry is prefixed by its length
	private static void fillStringTable(String encoded, int key,
			String[] table, int offset) {
		char[] chars = encoded.toCharArray();

		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 7) {
			case 0:
				mask = 23967;
				break;
			case 1:
				mask = 32260;
				break;
			case 2:
				mask = 45715;
				break;
			case 3:
				mask = 23351;
				break;
			case 4:
				mask = 19287;
				break;
			case 5:
				mask = 9750;
				break;
			default:
				mask = 28511;
				break;
			}

			chars[i] ^= (key ^ mask);
		}

		int src = 0;

		// Entries are stored from offset onward, one for each length-prefixed run, until all
		// decoded characters are consumed.
		for (int dst = offset; src < chars.length; dst++) {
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
