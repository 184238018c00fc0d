/*
 * Moves one unit of a requested item stack into the board's owned stacks, or hands the item to
 * Board.useItem when offline. Online, it first sums owned counts over every entry whose code range
 * covers the request, and refuses with a message once that sum reaches the entry's level. A
 * request that passes increments the matching owned stack or adds a new one of count 1. It then
 * shrinks the request and drops it from sourceItems when empty. Board.refresh runs on both paths,
 * but not after a refusal.
 */
package dorrara;

public final class CooldownAction implements Action
{
	private Board owner;
	private final boolean offline;
	private final ItemStack request;
	
	private static final String[] items = new String[1];
	
	static {
		decodeStrings("", 17441, items, 0);
		int i = 0x789C6BBC;
	}
	
	public CooldownAction(final Board owner, final boolean offline, final ItemStack request) {
		this.owner = owner;
		this.offline = offline;
		this.request = request;
	}
	
	public final void execute() {
		if (!this.offline) {
			// Owned units are summed over all matching entries without being reset
			int ownedUnits = 134 - 134;
			int i = 103 - 103;
			int n = owner.entries.size();
			while (i < n) {
				final EntryInfo monsterInfo = (EntryInfo)owner.entries.elementAt(i);
				
				// An entry covers type ids from its code to code + 5. For example, code 40 covers
				// a request of type 43, and then stacks of types 40 to 45 are counted.
				if (request.typeId - monsterInfo.code >= 0 && request.typeId - monsterInfo.code <= 5) {
					// Add the counts of owned items in the entry's range
					int j = 656 - 656;
					int count = owner.stacks.size();
					while (j < count) {
						final ItemStack ownedItem;
						if ((ownedItem = (ItemStack)owner.stacks.elementAt(j)).typeId - monsterInfo.code >= 0 && ownedItem.typeId - monsterInfo.code <= 519 - 514) {
							ownedUnits += ownedItem.count;
						}
						j++;
					}
					
					// Stop if the entry's limit is reached
					if (ownedUnits >= monsterInfo.level) {
						Game.showMessage(items[0]);
						return;
					}
				}
				++i;
			}
			
			// Add one unit of the requested item
			boolean added = 0 != 0;
			i = 552 - 552;
			for (int count2 = owner.stacks.size(); i < count2; ++i) {
				final ItemStack existing;
				if ((existing = (ItemStack)owner.stacks.elementAt(i)).typeId == request.typeId) {
					existing.count += 1;
					added = (963 - 963 == 0);
					break;
				}
			}
			
			if (!added) {
				final ItemStack newItem = new ItemStack(request.typeId);
				ItemStack.copyFrom(request, newItem);
				// Count is set after copyFrom, so the new stack holds exactly one unit whatever
				// was copied.
				newItem.count = 1;
				owner.stacks.addElement(newItem);
			}
			
			request.count -= 1;
			// A count of zero or below removes the request object itself from sourceItems.
			if (request.count <= 0) {
				owner.sourceItems.removeElement(request);
			}
		} else {
			Board.useItem(owner, request);
		}
		owner.refresh();
	}
	
	private static int indexOrZero(final int n) {
		switch (n) {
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
	
	// Each decoded entry is a length char followed by that many chars
	private static void decodeStrings(final String data, final int key, final String[] out, final int start) {
		final char[] chars = data.toCharArray();
		for (int i = 0; i < chars.length; ++i) {
			int mask;
			switch (i % 7) {
				case 0:
					mask = 10423;
					break;
				case 1:
					mask = 46700;
					break;
				case 2:
					mask = 11644;
					break;
				case 3:
					mask = 38288;
					break;
				case 4:
					mask = 20423;
					break;
				case 5:
					mask = 50771;
					break;
				default:
					mask = 56449;
					break;
			}
			chars[i] ^= key ^ mask;
		}
		int pos = 0;
		int index = start;
		while (pos < chars.length) {
			final char length = chars[pos];
			++pos;
			out[index] = new String(chars, pos, length).intern();
			pos += length;
			++index;
		}
	}
}
