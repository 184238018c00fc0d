/*
 * Buys the item at index from a list screen when the hero can afford it. The price checked is
 * listScreen.second[index], while buy receives the separately stored cost together with index. A
 * price above the hero's gold shows a message instead.
 */
package dorrara;

public final class PurchaseAction3 implements Action
{
	private final IntTables listScreen;
	private final int index;
	private final int cost;
	private ItemListLoader host;
	
	private static final String[] items = new String[1];
	
	static {
		decodeStrings("", 11878, items, 0);
		int i = 0x7FDA7E5F;
	}
	
	public PurchaseAction3(final ItemListLoader host, final IntTables listScreen, final int index, final int cost) {
		this.host = host;
		this.listScreen = listScreen;
		this.index = index;
		this.cost = cost;
	}
	
	@Override
	public final void execute() {
		// Gold equal to the price is enough; index must lie inside second or the array access
		// throws.
		if (this.listScreen.second[this.index] > this.host.loadItems.hero.gold) {
			Game.showMessage(PurchaseAction3.items[0]);
		}
		else {
			this.host.loadItems.buy(this.cost, this.index);
		}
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
		// XOR each char with key ^ mask, where the mask repeats every seven positions.
		for (int i = 0; i < chars.length; ++i) {
			int mask;
			switch (i % 7) {
				case 0:
					mask = 64757;
					break;
				case 1:
					mask = 47689;
					break;
				case 2:
					mask = 29417;
					break;
				case 3:
					mask = 23090;
					break;
				case 4:
					mask = 12678;
					break;
				case 5:
					mask = 52639;
					break;
				default:
					mask = 29549;
					break;
			}
			chars[i] ^= key ^ mask;
		}
		int pos = 0;
		int index = start;
		// The transformed chars are read as length-prefixed entries, stored into out from start
		// onward.
		while (pos < chars.length) {
			final char length = chars[pos];
			++pos;
			out[index] = new String(chars, pos, length).intern();
			pos += length;
			++index;
		}
	}
}
