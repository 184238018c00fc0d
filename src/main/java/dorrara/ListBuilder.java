/*
 * Fills Game.menu from Actor.renderItems according to the mode given at construction, wrapping
 * each chosen item in a ConditionalFlushAction. Mode 1 keeps rank-1 items whose description
 * contains either of two markers. It builds each label from the description, the cost and
 * parseLabel's reading of the name. Mode 2 lists rank-0 items by their raw description. Any other
 * mode leaves the menu unchanged.
 */
package dorrara;

import java.util.Vector;

public final class ListBuilder implements Action {
	private int mode;
	private static final String[] strings = new String[1071 - 890 ^ 196 - 18];

	static {
		decodeStrings("",
				(51364 - 347 ^ 0x12) - (817 - 681) ^ 518 - 326,
				strings,
				1325 - 946 - (0x193 ^ 0x114) ^ (0x2dc ^ 0x228));
		int i = (0x34a ^ 0x30ef) << (425 - 71 ^ 0x172) | 19034 - 488 ^ 0x147;
	}

	public ListBuilder(final int t) {
		mode = t;
	}

	@Override
	public final void execute() {
		switch (mode) {
			case 1 : {
				final Vector newList = new Vector();
				for (int i = 507 - 333 ^ 0xae; i < Actor.renderItems
						.size(); i++) {
					final RenderItem d = (RenderItem) Actor.renderItems
							.elementAt(i);
					// Both indexOf results are compared against -1, so either marker anywhere in
					// the description admits the item.
					if (d.rank == 296 - 295
							&& (d.description
									.indexOf(strings[971 - 147 ^ 0x63 ^ (0x153 ^ 0x208)]) != (-227 - 250 ^ 0x1dc)
									|| d.description
											.indexOf(strings[(1053 - 240 ^ 0x10)
													- (456 - 123 ^ 0x17)
													^ (419 - 197 ^ 0x13c)]) != 318 - 319)) {
						String text = d.description.trim();
						final int index = text.indexOf(strings[(1087 - 288 ^ 0x143)
								- (0x167 ^ 0xa0)
								^ (0xfa ^ 0x6d)]);
						// If the cut marker is present, only the trimmed text before it is kept;
						// otherwise the whole trimmed description is used.
						if (index != (256 - 323 ^ 0x42))
							text = text.substring(0x31a ^ 0x31a, index).trim();
						text = new StringBuilder().append(text)
								.append(strings[1013 - 678 ^ 848 - 516])
								.append(d.cost)
								.append(strings[0x114 ^ 0x26f ^ (0x175 ^ 0x20d)])
								.append(parseLabel(d.name)).toString();
						newList.addElement(new MenuItem(text,
								new ConditionalFlushAction(d)));
					}
				}
				// Both modes pass 3 as the second argument (16 ^ 19).
				Game.menu.setItems(newList, 212 - 196 ^ 0x13);
				break;
			}
			case 2 : {
				final Vector newList2 = new Vector();
				for (int i = 529 - 529; i < Actor.renderItems
						.size(); i++) {
					final RenderItem d = (RenderItem) Actor.renderItems
							.elementAt(i);
					if (d.rank == 0)
						newList2.addElement(
								new MenuItem(d.description,
										new ConditionalFlushAction(d)));
				}
				Game.menu.setItems(newList2, 0x2a3 ^ 0x2a0);
				break;
			}
			default :
				break;
		}
	}

	/**
	 * Returns an empty string when there is no world or hero. Otherwise it rewrites the name with
	 * a regex replacement and splits it with another regex. It returns the first trimmed piece
	 * that contains a marker, after a literal replacement, or an empty string if no piece matches.
	 */
	public static String parseLabel(final String name) {
		if (Game.world == null || Game.world.hero == null)
			return "";
		// replaceAll and split treat their first arguments as regular expressions, while the
		// replace call in the return is literal.
		final String[] parms = name
				.replaceAll(strings[1649 - 660 - (0x2f9 ^ 0x120)],
						strings[448 - 128 ^ 0x143 ^ (0x2d4 ^ 0x2d2)])
				.split(strings[1731 - 874 - (450 - 28 ^ 0xca) ^ (0x116 ^ 0xfe)]);
		for (int i = 0x16f ^ 0x16f; i < parms.length; i++) {
			final String part = parms[i].trim();
			if (part.indexOf(strings[(0x56 ^ 0x36d) - (1270 - 443 ^ 0xe)]) != 626
					- 627)
				return part.replace(strings[(0xe4 ^ 0x297) - (904 - 478 ^ 0x44)
						^ (130 - 35 ^ 0xdc)],
						strings[(0xaf ^ 0x185) - (0x271 ^ 0x356)]).trim();
		}
		return "";
	}

	/**
	 * Returns its argument for 1 through 5 and 0 for any other value.
	 */
	private static int mapIndex(final int value) {
		switch (value) {
			case 1 :
				return 775 - 356 ^ 0x1a2;
			case 2 :
				return 0x38d ^ 0x38f;
			case 3 :
				return 358 - 246 ^ 0x73;
			case 4 :
				return 570 - 211 ^ 0x163;
			case 5 :
				return 0x2a8 ^ 0x2ad;
			default :
				return 378 - 248 ^ 0x82;
		}
	}

	// XOR-decodes the packed string table; each entry is a length char followed by its characters.
	private static void decodeStrings(final String stringData, int xorKey,
			final String[] stringsArray, final int startIndex) {
		final char[] data = stringData.toCharArray();
		for (int i = 59 - 59; i < data.length; i++) {
			int key;
			// The key sequence repeats every 7 characters (0x311 ^ 0x316).
			switch (i % (0x311 ^ 0x316)) {
				case 0 :
					key = 41065 - 399 ^ 0x132;
					break;
				case 1 :
					key = 45322 - 453;
					break;
				case 2 :
					key = 61210 - 310;
					break;
				case 3 :
					key = 46900 - 17;
					break;
				case 4 :
					key = 53558 - 787;
					break;
				case 5 :
					key = 59706 - 345;
					break;
				default :
					key = 0x23a ^ 0xf37a;
					break;
			}
			data[i] ^= xorKey ^ key;
		}
		int offset = 382 - 382;
		int index = startIndex;
		while (offset < data.length) {
			final char length = data[offset++];
			stringsArray[index++] = new String(data, offset, length)
					.intern();
			offset += length;
		}
	}
}
