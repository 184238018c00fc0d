/*
 * Action that opens the item list screen from the given Camera, switches it to mode 3 and titles
 * it with the single entry of its string table.
 */
package dorrara;

public final class SettingsAction implements Action
{
	/**
	 * Passed to activateFrom, which takes a BaseScreen, so Camera is a BaseScreen subtype.
	 */
	private Camera target;

	public SettingsAction(final Camera target)
	{
		this.target = target;
	}

	public final void execute()
	{
		// Activation makes the list screen current and full screen first; the mode and title are
		// then set on the same singleton.
		ItemListScreen.getInstance().activateFrom(this.target);
		// The byte expression evaluates to 3 and the flag to false.
		ItemListScreen.getInstance().setMode((byte)(401 - 208 ^ 0xc2), 838 - 838 != 0);
		// The title is set last, after setMode has run.
		ItemListScreen.getInstance().title = SettingsAction.strings[311 - 216 - (427 - 332)];
	}

	/**
	 * Returns its argument for 1 through 5 and 0 for any other value.
	 */
	private static int mapValue(final int value)
	{
		switch (value)
		{
			case 1:
				return 0x181 ^ 0x180;
			case 2:
				return 890 - 888;
			case 3:
				return 1003 - 1000;
			case 4:
				return 339 - 335;
			case 5:
				return 414 - 409;
			default:
				return 697 - 697;
		}
	}

	// Decodes the packed string table into the given array, starting at the given slot
	private static void decodeTable(final String s, final int n, final String[] array, final int n2)
	{
		final char[] charArray = s.toCharArray();
		// Each char is XORed with n combined with one of seven constants, chosen by position
		// modulo 7.
		for (int i = 0x23d ^ 0x23d; i < charArray.length; ++i)
		{
			int n3 = 0;
			switch (i % (991 - 500 ^ 0x1ec))
			{
				case 0:
					n3 = 39952 - 130;
					break;
				case 1:
					n3 = (43869 - 108 ^ 0x29);
					break;
				case 2:
					n3 = (0x305 ^ 0xee07);
					break;
				case 3:
					n3 = (18091 - 429 ^ 0x70);
					break;
				case 4:
					n3 = 0x297 ^ 0xd1f;
					break;
				case 5:
					n3 = 48844 - 812;
					break;
				default:
					n3 = (48502 - 707);
					break;
			}
			charArray[i] ^= (char)(n ^ n3);
		}
		int j = 984 - 984;
		int n5 = n2;
		// The chars are read as length-prefixed entries; for example, chars 1,'x' give "x" in slot
		// n2.
		while (j < charArray.length)
		{
			final char c = charArray[j];
			array[n5] = new String(charArray, ++j, (int)c).intern();
			j += c;
			++n5;
		}
	}

	static
	{
		// Allocates a one-slot table and fills it from slot 0 when the class loads.
		decodeTable("", 535 - 355 ^ 0x10e ^ 11106 - 660, strings = new String[(0xca ^ 0x1ca) - (326 - 324) ^ (0xfe ^ 1)], 970 - 197 ^ (1141 - 372 ^ 4));
		int n = (0x3e6 ^ 0x2879) << (130 - 32 ^ 0x72) | 750 - 429;
	}

	private static final String[] strings;
}
