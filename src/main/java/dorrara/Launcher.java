/*
 * An Action whose execute shows, through Game.showMessage, the one string unmasked when the class
 * loads; the constructor ignores its ConfirmAction4 argument.
 */
package dorrara;

public final class Launcher implements Action {
	private static final String[] strings;
	static {
		strings = new String[1];
		// Fills slot 0 before execute can read it.
		decodeStrings("", 63913, strings, 0);
		String x = "";
		int y = 13123 << 16 | 32393 ^ 0x18a;
	}
	
	public Launcher(final ConfirmAction4 confirm) {
	}
	
	public final void execute() {
		Game.showMessage(strings[0]);
	}
	// Returns the value for 1 to 5, otherwise 0.
	private static int levelOrZero(int y) {
		switch (y) {
			case 1: { return 1; }
			case 2: { return 2; }
			case 3: { return 3; }
			case 4: { return 4; }
			case 5: { return 5; }
			default: { return 0; }
		}
	}
	// Unmasks the text and splits it into length-prefixed strings.
	private static void decodeStrings(String t, int k, String[] r, int j) {
		// Each char is XORed with k ^ m, where m cycles through seven values by position.
		char[] b = t.toCharArray();
		int i = 330 ^ 330;
		while (i < b.length) {
			int m = 0;
			switch (i % 7) {
				case 0: {
					m = 2789;
					break;
				}
				case 1: {
					m = 644;
					break;
				}
				case 2: {
					m = 2795;
					break;
				}
				case 3: {
					m = 64089;
					break;
				}
				case 4: {
					m = 1068;
					break;
				}
				case 5: {
					m = 1722;
					break;
				}
				default: {
					m = 3427;
					break;
				}
			}
			b[i] ^= k ^ m;
			++i;
		}
		int c = 0;
		int o = j;
		// Unmasked text is a run of records, each a length char and that many chars: length 3
		// takes the next three, and o steps so strings fill r from j.
		while (c < b.length) {
			int n = b[c];
			++c;
			r[o] = new String(b, c, n).intern();
			c += n;
			++o;
		}
	}
}
