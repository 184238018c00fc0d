/*
 * Holds one stack record (type, group, count, selected) and finds stacks in the shared
 * WalkingSprite.pendingTasks vector, which must hold only ItemStack objects or the casts throw.
 * Lookups return the first match or null; copyFrom fills an instance the caller supplies.
 */
package dorrara;

public final class ItemStack
{
	public ItemStack()
	{
		count = 0;
		selected = false;
	}
	public ItemStack(int type)
	{
		count = 0;
		selected = false;
		// The byte cast wraps ids above 127, so type 200 is stored as -56.
		typeId = (byte)type;
	}
	public static ItemStack findById(short id)
	{
		for(int i = 0; i < WalkingSprite.pendingTasks.size(); i++)
		{
			ItemStack item;
			if((item = (ItemStack)WalkingSprite.pendingTasks.elementAt(i)).typeId == id)
				return item;
		}

		return null;
	}
	public static ItemStack findByGroup(short id)
	{
		for(int i = 0; i < WalkingSprite.pendingTasks.size(); i++)
		{
			ItemStack item;
			if((item = (ItemStack)WalkingSprite.pendingTasks.elementAt(i)).groupId == id)
				return item;
		}

		return null;
	}
	public static ItemStack copyFrom(ItemStack item, ItemStack recycled)
	{
		// selected is not copied, so recycled keeps its own flag.
		recycled.typeId = item.typeId;
		recycled.count = item.count;
		recycled.hp = item.hp;
		recycled.groupId = item.groupId;
		return recycled;
	}
	public short typeId;
	public short groupId;
	public int count;
	public boolean selected;
	private int hp;
	private static int lookupIndex(int key)
	{
		switch(key)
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
