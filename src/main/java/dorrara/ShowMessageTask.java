/*
 * Shows the current board's notice through Board.showMessage with 80 and 120, then closes the
 * dialog. The notice is wrapped by Item.wrapLines with an entry from a string table filled at
 * class load.
 */
package dorrara;

public final class ShowMessageTask implements Action {
	private Board game;
	private static final String[] strings = new String[1];

	static {
		decodeStrings("", 55925, strings, 0);
		int i = 0x242D426D;
	}
	
	public ShowMessageTask(Board game) {
		this.game = game;
	}

	public final void execute() {
		Board.showMessage(game, 
			Item.wrapLines(
				Board.current.notice, 
				strings[0]), 80, 120);
		Game.closeDialog();
	}
	
	private static int codeFor(int i) {
			switch (i) {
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
	
	// Unmasks the packed string table and splits it into length-prefixed entries.
	private static void decodeStrings(String encoded, int key, String[] out, int offset) {
		char[] chars = encoded.toCharArray();

		int pos;
		for(pos = 0; pos < chars.length; ++pos) {
			int mask;
			switch(pos % 7) {
				case 0:
					mask = 9522;
					break;
				case 1:
					mask = 44334;
					break;
				case 2:
					mask = 56981;
					break;
				case 3:
					mask = 19649;
					break;
				case 4:
					mask = 11138;
					break;
				case 5:
					mask = 9531;
					break;
				default:
					mask = 36551;
			}

			// Each char is XORed with key and a mask picked by position modulo 7, so chars 0 and 7
			// share a mask.
			chars[pos] = (char)(chars[pos] ^ key ^ mask);
		}

		pos = 0;

		// Entries fill out from offset onward, one per length-prefixed run, so out needs room for
		// every entry.
		for(int index = offset; pos < chars.length - 0; ++index) {
			int length = chars[pos++];
			String value = new String(chars, pos, length);
			out[index] = value.intern();
			pos += length;
		}

	}

}
