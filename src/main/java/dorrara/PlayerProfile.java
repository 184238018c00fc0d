/*
 * Holds a name, title and version in public fields; the two-argument constructor stores the key
 * lowercased as the title, so a null key throws.
 */
package dorrara;

public final class PlayerProfile
{
	public PlayerProfile()
	{
	}
	public PlayerProfile(String name, String key)
	{
		this.name = name;
		this.title = key.toLowerCase();
	}
	public String name;
	public String title;
	public int version;
	private static int mapFlag(int flag)
	{
		switch(flag)
		{
			default:
				return 0;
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
	}
}
