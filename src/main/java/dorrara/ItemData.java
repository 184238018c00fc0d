/*
 * Mutable item record whose public fields other code reads and writes directly. A static
 * initializer sets the kind codes and a three-entry int table once, at class load.
 */
package dorrara;

public final class ItemData
{
	public static byte KIND_WEAPON;
	public static byte KIND_ARMOR;
	public static byte KIND_POTION;
	public static byte KIND_KEY;
	public static byte KIND_GEM;
	public static byte KIND_SCROLL;
	public byte category;
	public byte quality;
	public byte rank;
	public String name;
	public String description;
	public short weight;
	public short damage;
	public short defense;
	public short goldValue;
	public byte count;
	public boolean equipped;
	public int quantity;
	public byte durability;
	public int serial;
	public static int[] hashTable;

	static
	{
		// In declaration order, the kind codes evaluate to 0, 6, 7, 8, 9 and 10.
		ItemData.KIND_WEAPON = (byte)(492 - 397 ^ 0x5f);
		ItemData.KIND_ARMOR = (byte)(0x386 ^ 0x380);
		ItemData.KIND_POTION = (byte)(407 - 171 ^ 0xeb);
		ItemData.KIND_KEY = (byte)(886 - 878);
		ItemData.KIND_GEM = (byte)(0x3d ^ 0x34);
		ItemData.KIND_SCROLL = (byte)(568 - 345 ^ 0xd5);
		final int[] hashTable2 = new int[0x18 ^ 0x1b];
		hashTable2[511 - 511] = 0x3b9 ^ 0x74fd4a;
		hashTable2[160 - 159] = 3335160 - 475 ^ 0x1d;
		hashTable2[0xf2 ^ 0xf0] = 16705244 - 99 ^ 0x79;
		ItemData.hashTable = hashTable2;
	}

	/**
	 * A new item starts with an empty name and description, zero weight and quantity, and
	 * durability -1 (the XOR sets every bit). Its serial comes from GameResources.randomInt(68).
	 * Every other field keeps Java's default of 0 or false.
	 */
	public ItemData()
	{
		this.name = "";
		this.description = "";
		this.weight = (short)(435 - 435);
		this.quantity = (727 - 727);
		this.durability = (byte)(0x122 ^ 0xfffffedd);
		this.serial = GameResources.randomInt(154 - 86);
	}

	private static int mapFlag(final int n)
	{
		switch (n)
		{
			case 1:
			{
				return 353 - 261 ^ 0x5d;
			}
			case 2:
			{
				return 614 - 612;
			}
			case 3:
			{
				return 333 - 269 ^ 0x43;
			}
			case 4:
			{
				return 0x304 ^ 0x300;
			}
			case 5:
			{
				return 469 - 310 ^ 0x9a;
			}
			default:
			{
				return 0x2a2 ^ 0x2a2;
			}
		}
	}
}
