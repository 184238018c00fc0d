/*
 * Action for the selected board cell. When the board is not busy, it finds or appends an inventory
 * entry with the selected item's slot. It then checks a 999 count limit and compares the hero's
 * gold with the slot's pooled cost. If either check fails it shows a message at the cell.
 * Otherwise it opens the text panel as the popup with an AmountInputCommand holding this handler,
 * the inventory index and the cost.
 */
package dorrara;

public final class TileMoveHandler implements Action
{
	public TileMoveHandler(Board host)
	{
		this.host = host;
	}
	public final void execute()
	{
		int l = 0;
		int j = -1;
		host.locked = false;
		if(!Board.isBusy(host))
		{
			Item item = (Item)host.entries.elementAt(host.selected);
			if(host.inventory.size() > 0)
			{
				int k = host.inventory.size();
				// Linear search for the first inventory entry with the same slot; only a match
				// sets l to the selected item's unitCount, otherwise l stays 0 and the item is
				// appended below.
				for(int i = 0; i < k; i++)
				{
					Item item1;
					if((item1 = (Item)host.inventory.elementAt(i)).slot != item.slot)
						continue;
					j = i;
					l = item.unitCount;
					break;
				}

			}
			if(j == -1)
			{
				j = host.inventory.size();
				host.inventory.addElement(item);
			}
			if(l + Game.world.hero.itemCounts[item.slot] >= 999)
			{
				// The message sits at the cell's pixel origin with 18-pixel cells: selected 7 with
				// 5 columns gives x 36, y 18.
				Board.showMessage(host, strTable[0], host.selected % host.columns * 18, (host.selected / host.columns) * 18);
			} else
			{
				short amount;
				if((amount = GameResources.pool[item.slot].left) > Game.world.hero.gold)
				{
					Board.showMessage(host, strTable[1], host.selected % host.columns * 18, (host.selected / host.columns) * 18);
				} else
				{
					Game.textPanel.setup(strTable[2], new AmountInputCommand(this, j, amount), 1, 10, true);
					Game.popup = Game.textPanel;
				}
			}
		}
	}
	public final Board host;
	private static int mapCode(int code)
	{
		switch(code)
		{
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
	// XOR-decodes a sequence of length-prefixed strings into the table
	private static void decodeStrings(String inputString, int keyString, String aStrings[], int j)
	{
		char a[] = inputString.toCharArray();
		for(int i1 = 0; i1 < a.length; i1++)
			a[i1] ^= keyString ^ keyTable1[i1 % keyTable1.length];

		int l = 0;
		int j1 = j;
		while(l < a.length)
		{
			char i2;
			l++;
			aStrings[j1] = new String(a, l, i2 = a[l - 1]).intern();
			l += i2;
			j1++;
		}

	}
	private static final int keyTable1[] = {
		41000, 34693, 110, 18340, 1975, 48268, 57113
	};
	private static final String strTable[] = new String[3];

	static
	{
		decodeStrings("", 340, strTable, 0);
		String s = "";
		char ac[];
		(ac = s.toCharArray())[16] ^= 0x767f;
		int i = 0x652a << 16 | 0x4338;
	}
}
