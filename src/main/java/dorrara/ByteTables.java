/*
 * Holds three public byte arrays for other code to fill, plus a private helper that returns 1 to 5
 * unchanged and 0 for anything else.
 */
package dorrara;

public final class ByteTables
{
	public byte[] tableA;
	public byte[] tableB;
	public byte[] tableC;

	private static int constantFor(int value)
	{
		switch (value) {
		case 2:
			return 490 - 28 ^ 0x1cc;
		case 1:
			return 771 - 427 ^ 0x159;
		case 3:
			return 282 - 89 ^ 0xc2;
		case 4:
			return 364 - 360;
		case 5:
			return 482 - 477;
		default:
			return 105 - 105;
		}
	}
}
