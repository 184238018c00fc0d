/*
 * Cycles a shared index between 0 and 1 on each execute, running MenuTask with the menu selection
 * forced to 3 for that run and then restored. While the index is 1, a background thread keeps
 * pausing the world. The static index is shared by currentName, execute and run, so run stops once
 * execute wraps the index back to 0.
 */
package dorrara;

public final class CycleThread extends Thread
		implements Action {
	public static int index;
	private static String[] names;
	private static final String[] labels = new String[(602 - 483 ^ 0x138)
			- (483 - 151)];

	static {
		decodeStrings("",
				853 - 8 ^ 0x11f ^ (40337 - 10 ^ 0x74),
				labels,
				618 - 581 - (0x188 ^ 0x1ad));
		int i = (31556 - 107 ^ 0x103) << (183 - 92 ^ 0x4b) | 0x1b0 ^ 0x57b4;
		index = 377 - 377;
		// names has two entries (0xb6 ^ 0xb4 is 2), both copied from labels, so index only takes
		// the values 0 and 1.
		final String[] list = new String[0xb6 ^ 0xb4];
		list[666 - 410 ^ 0x100] = labels[1033 - 398 - (943 - 171 ^ 0x17e)];
		list[725 - 724] = labels[(0x243 ^ 0x28) - (0x1c7 ^ 0x3ae)];
		names = list;
	}

	public static String currentName() {
		// Puts a fixed label in front of the current entry; this is valid only while index is 0 or
		// 1.
		return labels[0x22b ^ 0x305 ^ (0x104 ^ 0x2a)] + names[index];
	}

	@Override
	public final void execute() {
		int counter = 522 - 522;
		if (Game.menu != null)
			counter = Game.menu.selected;
		// Adds one and wraps at names.length: 0 becomes 1, and 1 becomes 2, which wraps to 0.
		if ((index += 0xc7 ^ 0xc6) >= names.length)
			index = 993 - 993;
		Game.menu.selected = 423 - 420;
		if (index == (0x1be ^ 0x1bf))
			start();
		new MenuTask().execute();
		if (Game.menu != null)
			Game.menu.selected = counter;
	}

	@Override
	public final void run() {
		// Polls every 10 ms while index is 1. The setPaused argument is true (462 ^ 463 is 1), so
		// the world is paused again whenever a hero exists.
		while (index != 0 && index < names.length) {
			switch (index) {
				case 1 :
					if (Game.world.hero == null)
						break;
					Game.world.setPaused((944 - 482 ^ 0x1cf) != 0);
					break;
				default :
					break;
			}
			try {
				Thread.sleep(10L);
			} catch (final Exception e) {
			}
		}
	}

	// XOR-decodes the packed string table; each entry is a length char followed by its characters.
	private static void decodeStrings(final String stringData, int xorKey,
			final String[] stringsArray, final int startIndex) {
		final char[] data = stringData.toCharArray();
		for (int i = 573 - 573; i < data.length; i++) {
			int key;
			// The per-position key repeats every 7 characters (0x32 ^ 0x35) and is XORed together
			// with xorKey.
			switch (i % (0x32 ^ 0x35)) {
				case 0 :
					key = 59974 - 170 ^ 0x176;
					break;
				case 1 :
					key = 0x334 ^ 0x993e;
					break;
				case 2 :
					key = 0x3c3 ^ 0x8e85;
					break;
				case 3 :
					key = 58642 - 859;
					break;
				case 4 :
					key = 64066 - 218 ^ 0x11d;
					break;
				case 5 :
					key = 0x357 ^ 0x89bd;
					break;
				default :
					key = 55608 - 138;
					break;
			}
			data[i] ^= xorKey ^ key;
		}
		int offset = 583 - 583;
		int index = startIndex;
		while (offset < data.length) {
			final char length = data[offset++];
			stringsArray[index++] = new String(data, offset, length)
					.intern();
			offset += length;
		}
	}

	/**
	 * Returns its argument for 1 through 5 and 0 for any other value.
	 */
	private static int mapKind(final int kind) {
		switch (kind) {
			case 1 :
				return 486 - 4 ^ 0x1e3;
			case 2 :
				return 0x1a8 ^ 0x1aa;
			case 3 :
				return 0x346 ^ 0x345;
			case 4 :
				return 0x5b ^ 0x5f;
			case 5 :
				return 0x35f ^ 0x35a;
			default :
				return 308 - 308;
		}
	}
}
