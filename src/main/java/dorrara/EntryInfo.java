/*
 * Plain holder for a label, a short code and a byte level, kept in public mutable fields.
 */
package dorrara;

public final class EntryInfo
{
	public String label;
	public short code;
	public byte level;
	private static int mapIndex(int index)
	{
		switch(index)
		{
			default:
				return 0;
			case 3:
				return 3;
			case 1:
				return 1;
			case 2:
				return 2;
			case 4:
				return 4;
			case 5:
				return 5;
		}
	}
}
