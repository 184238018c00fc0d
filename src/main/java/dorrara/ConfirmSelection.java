/*
 * Reads an amount typed into the shared text panel and closes the dialog. It then either asks to
 * confirm a MarketBidAction for that amount or shows the allowed bounds. Any exception, such as
 * non-numeric text, shows a fixed error message instead.
 */
package dorrara;

public final class ConfirmSelection implements Action {
	public final ItemUseAction owner;
	private final Item settings;
	private static final String[] strings = new String[6];

	static {
		decodeStrings("", 55074, strings, 0);
		int i = 0x7AA4267A;
	}

	public ConfirmSelection(ItemUseAction owner, Item settings) {
		this.owner = owner;
		this.settings = settings;
	}

	public final void execute() {
		try {
			int ammount = Integer.parseInt(Game.textPanel.layout.getText());
			Game.closeDialog();
			// Bounds are exclusive: with tier 10 and price 50, only 11 to 49 pass.
			if (ammount >= 0
				&& ammount > settings.tier
				&& ammount < settings.price
			)
				Game.showConfirm(new StringBuffer(strings[2]).append(settings.getItemInfo().name)
					.append(strings[3]).append(ammount).append(strings[4]).toString(),
					new MarketBidAction(this, ammount)
				);
			else Game.showMessage(new StringBuffer(strings[0]).append(settings.tier).append(strings[1]).append(settings.price)
					.toString()
			);
		} catch (Exception e) {
			Game.closeDialog();
			Game.showMessage(
				strings[5]
			);
		}
	}
	
	private static int codeFor(int i) {
			switch (i) {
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
	
	// Unmasks the packed string table and splits it into length-prefixed entries.
	private static void decodeStrings(String encoded, int key, String[] out, int offset) {
		char[] chars = encoded.toCharArray();

		int pos;
		for(pos = 0; pos < chars.length; ++pos) {
			int mask;
			switch(pos % 7) {
				case 0:
					mask = 43345;
					break;
				case 1:
					mask = 4252;
					break;
				case 2:
					mask = 34466;
					break;
				case 3:
					mask = 28855;
					break;
				case 4:
					mask = 9113;
					break;
				case 5:
					mask = 52730;
					break;
				default:
					mask = 43437;
			}

			// The mask repeats every seven chars, and XOR with the same key and mask restores a
			// char.
			chars[pos] = (char)(chars[pos] ^ key ^ mask);
		}

		pos = 0;

		// Entries fill out from offset onward until the chars run out, so out must have room for
		// all of them.
		for(int index = offset; pos < chars.length; ++index) {
			int length = chars[pos++];
			String value = new String(chars, pos, length);
			out[index] = value.intern();
			pos += length;
		}

	}

}
