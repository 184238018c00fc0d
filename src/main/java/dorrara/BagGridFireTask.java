/*
 * Handles a fire press on a Board cell. In mode 4, the grid itself, an index below the bag entries
 * picks that Item: it selects it, shows a preview or asks the server, and sends its extraValue.
 * Higher indexes take one item out of the matching ItemStack into WalkingSprite.pendingEvents and
 * report it to the server with flag 0. Index 1 in another mode gives back the picked bag item.
 * Other pairs return a queued Position to its stack with flag 1. Afterwards the cell count,
 * selection and scroll limit are recomputed on the Board.
 */
package dorrara;

public final class BagGridFireTask implements Action
{
	private Board state;
	private final int mode;
	private final int index;

	public BagGridFireTask(Board state, int mode, int index)
	{
		this.state = state;
		this.mode = mode;
		this.index = index;
	}

	public final void execute()
	{
		Item item = null;
		ProfileRecord template = null;
		int slot = 0;
		if (this.mode == 4)
		{
			if (this.index < this.state.entries.size())
			{
				item = (Item)this.state.entries.elementAt(this.index);
				// An item still cooling down is refused with a message, and nothing else changes.
				if (item.cooldown > 0)
				{
					Game.showMessage(messages[0]);
					return;
				}
				// Only a first pick, made with no item selected and with showValue false, becomes
				// the hero's selected item.
				if ((Game.world.hero.selectedItem == null) && (!item.showValue))
				{
					Game.world.hero.selectedItem = item;
					template = GameResources.findTemplate(item.itemId);
					// Template types 3 to 7 ask the server with sub 2, the type and the value,
					// then redraw; any other type shows the template's icon as the panel's
					// preview.
					if ((template.type < 3) || (template.type > 7))
						this.state.preview = SpriteManager.getSprite(template.iconId).image;
					else if ((template.type >= 3) && (template.type < 8))
					{
						ServerSender.getInstance().sendThreeBytesByte(2, template.type, template.value, (byte)0);
						Game.refresh();
					}
				}
				// The pick and the extraValue send happen on every press on a bag item, even when
				// another item is already selected.
				Board.setSelected(this.state, this.index);
				ServerSender.getInstance().sendIntByte(item.extraValue);
			}
			else if (WalkingSprite.pendingEvents.size() >= 8)
			{
				// At most 8 items may wait; the press is refused before any stack is touched.
				Game.showMessage(messages[1]);
				return;
			}
			else
			{
				// Stack cells follow the bag items: with 4 items, index 6 is stack 2.
				int stackIndex = this.index - this.state.entries.size();
				if (stackIndex < this.state.stacks.size())
				{
					ItemStack entry = (ItemStack)this.state.stacks.elementAt(stackIndex);
					Position position;
					(position = new Position(entry.groupId)).typeId = entry.typeId;
					boolean blocked = false;
					// in board mode 21 these types cannot be queued while nothing else is pending
					if ((Board.order[Board.tab] == 21) && (WalkingSprite.pendingEvents.size() == 0)
							&& ((position.typeId <= 7) || (position.typeId == 155) || (position.typeId == 156)))
						blocked = true;
					if (!blocked)
					{
						// One item below type 5 and one of type 8 and up (other than 155 and 156)
						// may wait at a time, as counted by Actor.
						if ((Actor.lowTypeCount() >= 1) && (entry.typeId < 5))
						{
							Game.showMessage(messages[2]);
							return;
						}
						if ((Actor.highTypeCount() >= 1) && (entry.typeId >= 8) && (entry.typeId != 155) && (entry.typeId != 156))
						{
							Game.showMessage(messages[3]);
							return;
						}

						WalkingSprite.pendingEvents.addElement(position);
						// An emptied stack leaves the list, so each later stack cell moves up by
						// one.
						entry.count -= 1;
						if (entry.count == 0)
							this.state.stacks.removeElement(entry);
						// Flag 0 tells the server the item was taken out; the return path sends 1.
						ServerSender.getInstance().sendIntByteMsg(position.groupId, (byte)0);
					}
					else
					{
						Game.showMessage(messages[4]);
					}
				}
			}
		}
		else if (this.index == 1)
		{
			// -1 means nothing was picked, so the press does nothing.
			if (Board.getSelected(this.state) != -1)
			{
				item = (Item)this.state.entries.elementAt(Board.getSelected(this.state));
				// The same extraValue is sent as on the pick, then the hero's selection and the
				// preview are cleared.
				ServerSender.getInstance().sendIntByte(item.extraValue);
				Board.setSelected(this.state, -1);
				Game.world.hero.selectedItem = null;
				this.state.preview = null;
			}
		}
		else if ((slot = this.mode * 2 + this.index / 2) < WalkingSprite.pendingEvents.size())
		{
			// The slot is mode * 2 + index / 2: mode 1 with index 3 gives 2 + 1 = 3, the fourth
			// queued item.
			Position position = (Position)WalkingSprite.pendingEvents.elementAt(slot);
			WalkingSprite.pendingEvents.removeElement(position);

			boolean found = false;
			int i = 0;
			int c = this.state.stacks.size();
			// The item goes back into the first stack of its type; if there is none, a new stack
			// is made carrying the Position's groupId.
			for (i = 0; i < c; i++)
			{
				ItemStack entry = (ItemStack)this.state.stacks.elementAt(i);
				if (entry.typeId == position.typeId)
				{
					entry.count += 1;
					found = true;
					break;
				}
			}
			if (!found)
			{
				ItemStack newEntry = new ItemStack(position.typeId);
				newEntry.groupId = position.groupId;
				this.state.stacks.addElement(newEntry);
			}
			ServerSender.getInstance().sendIntByteMsg(position.groupId, (byte)1);
		}

		// Offset and page come from the old cell count before it changes: selected 8 with rowCount
		// 6 gives offset 2 and page 1, and if rowCount grows to 7 the selection becomes 9.
		int offset = this.state.selected % this.state.rowCount;
		int page = this.state.selected / this.state.rowCount;

		this.state.rowCount = this.state.entries.size() + this.state.stacks.size();
		// The list keeps at least 6 cells even when fewer items are left.
		if (this.state.rowCount < 6)
		{
			this.state.rowCount = 6;
		}
		if (offset >= this.state.rowCount)
		{
			offset = this.state.rowCount - 1;
		}
		this.state.selected = this.state.rowCount * page + offset;

		// With 10 cells of 18 and height 90, the limit is 180 - 90 + 6 = 96. It never goes below
		// 0, and the scroll and its target are pulled back to it.
		Board.maxScroll = (this.state.rowCount * this.state.cellHeight) - this.state.height + 6;
		if (Board.maxScroll < 0)
		{
			Board.maxScroll = 0;
		}
		if (Board.scroll > Board.maxScroll)
		{
			Board.scroll = Board.targetScroll = Board.maxScroll;
		}
	}

	private static int lookupValue(int code) {
		switch (code) {
			case 1:
				return 1;
			case 2:
				return (197 - 195);
			case 3:
				return (392 - 389);
			case 4:
				return 4;
			case 5:
				return 5;
			default:
				return (343 - 3 ^ 340);
		}
	}

	private static void decodeStrings(String blob, int seed, String[] sink, int baseIndex) {
		char[] data = blob.toCharArray();
		for (int pos = 0; pos < data.length; ++pos) {
			int k = seed;
			// per-position xor key
			switch (pos % 7) {
				case 0:
					k ^= 45974;
					break;
				case 1:
					k ^= 17055;
					break;
				case 2:
					k ^= 56993;
					break;
				case 3:
					k ^= 38202;
					break;
				case 4:
					k ^= 14081;
					break;
				case 5:
					k ^= 2110;
					break;
				default:
					k ^= 44157;
					break;
			}
			// The key for each position is the seed XORed with one of seven constants, picked by
			// position mod 7.
			data[pos] ^= (char) k;
		}

		// emit length-prefixed strings
		int i = 0;
		int s = baseIndex;
		while (i < data.length) {
			char len = data[i++];
			// Strings are interned and stored in consecutive slots, counting up from baseIndex.
			sink[s++] = new String(data, i, len).intern();
			i += len;
		}
	}

	static {
		String d = "";
		String[] out = new String[5];
		int alpha = 61573;
		decodeStrings(d, alpha, out, 0);
		messages = out;
		int mask = (13487 << 16) | 8327;
	}

	/**
	 * Filled once by the static block; execute shows entries 0 to 4 as its refusal messages.
	 */
	private static final String[] messages;
}
