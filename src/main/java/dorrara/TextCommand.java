/*
 * Sends a named command with an index and two trimmed text inputs to the server, then shows a
 * message from a static string table. The static initializer fills that table once by unmasking
 * packed characters and splitting them into length-prefixed entries.
 */
package dorrara;

public final class TextCommand implements Action {
	private final String name;
	private final GameConfig firstInput;
	private final GameConfig secondInput;
	private Camera camera;
	private final int index;
	private static final String[] stringTable = new String[1];

	public TextCommand(Camera cam, int paramIndex, String title, GameConfig input1, GameConfig input2) {
		this.camera = cam;
		this.index = paramIndex;
		this.name = title;
		this.firstInput = input1;
		this.secondInput = input2;
	}

	/**
	 * Both inputs are trimmed, so leading or trailing spaces never reach the server, and the
	 * message appears only after the send call returns.
	 */
	public final void execute() {
		ServerSender.getInstance().sendIntStrings(this.index, this.name, this.firstInput.getText().trim(),
				this.secondInput.getText().trim());
		Game.showMessage(stringTable[0]);
	}

	private static int lookupCode(int code) {
		switch (code) {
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

	private static void decodeStrings(String packed, int key, String[] dest, int offset) {
		char[] bytes = packed.toCharArray();
		for (int i = 0; i < bytes.length; i++) {
			int maskWord;
			// The mask repeats every seven characters and is XORed with the key, so index 7 reuses
			// the mask of index 0.
			switch (i % 7) {
			case 0:
				maskWord = 0xF230;
				break;
			case 1:
				maskWord = 0xEC94;
				break;
			case 2:
				maskWord = 0xE392;
				break;
			case 3:
				maskWord = 0x5CA1;
				break;
			case 4:
				maskWord = 0xE2B5;
				break;
			case 5:
				maskWord = 0xBEDF;
				break;
			default:
				maskWord = 0x4006;
				break;
			}
			bytes[i] ^= (maskWord ^ key);
		}
		// Each entry is stored as a length character followed by its characters.
		for (int i = 0, p = offset; i < bytes.length; p++) {
			int len = bytes[i++];
			// A length larger than the remaining characters makes this constructor throw
			// IndexOutOfBoundsException, and dest needs a slot from offset for every entry.
			dest[p] = new String(bytes, i, len).intern();
			i += len;
		}
	}

	static {
		decodeStrings("", 0x9E41, stringTable, 0);
		int mask = 19229 << 16 | 28472 ^ 0xa;
	}
}
