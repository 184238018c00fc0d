/*
 * Validates a purchase amount typed into the game's text panel and, when the hero can pay, asks
 * for confirmation before handing the amount and item to a BuyItemAction. execute parses the panel
 * text, checks the total cost against gold or gems depending on settings.count, and then builds
 * the prompt. All messages come from the shared static string table, which is filled once when the
 * class loads.
 */
package dorrara;

public final class CommandRunner implements Action {
	public final CellTicker state;
	private final ItemData settings;
	private final ItemData owner;
	private final int slot;
	/**
	 * The static initializer fills this through decodeStrings, and execute uses indices 0 to 7.
	 */
	private static final String[] strings = new String[8];

	public CommandRunner(CellTicker state, ItemData settings, ItemData owner, int slot) {
		this.state = state;
		this.settings = settings;
		this.owner = owner;
		this.slot = slot;
	}

	public final void execute() {
		int amount;
		try {
			// A negative amount returns silently, while zero passes. Non-numeric text throws
			// NumberFormatException, which the catch turns into the strings[7] message.
			if ((amount = Integer.parseInt(Game.textPanel.layout.getText())) < 0) {
				return;
			}

			// A count of 0 prices in gold and a count of 1 prices in gems, and any other count
			// skips this check. Example: quantity 5 times amount 3 costs 15, so a hero with 12
			// gold stops here.
			if (this.settings.count == 0 && this.settings.quantity * amount > Game.world.hero.gold
					|| this.settings.count == 1 && this.settings.quantity * amount > Game.world.hero.gems) {
				// Converts the selected index to a grid position at 18 pixels per cell. With 4
				// columns, selected 6 is column 2, row 1, giving x 36 and y 18.
				Board.showMessage(this.state.game, strings[0], this.state.game.selected % this.state.game.columns * 18, this.state.game.selected / this.state.game.columns * 18);
				return;
			}

			Game.showConfirm((new StringBuffer(strings[1])).append(amount).append(strings[2]).append(this.settings.name).append(strings[3]).append(this.settings.quantity * amount).append(this.settings.count == 0 ? strings[4] : strings[5]).append(strings[6]).toString(), new BuyItemAction(this, this.owner, this.slot, amount, this.settings));
		} catch (Exception e) {
			Game.showMessage(strings[7]);
		}

	}

	// Unpacks the XOR-encoded, length-prefixed string table
	private static void decodeStrings(String packed, int key, String[] table, int offset) {
		char[] chars = packed.toCharArray();

		int pos;
		for (pos = 0; pos < chars.length; ++pos) {
			int mask;
			switch (pos % 7) {
				case 0:
					mask = 17467;
					break;
				case 1:
					mask = 25585;
					break;
				case 2:
					mask = 42098;
					break;
				case 3:
					mask = 30750;
					break;
				case 4:
					mask = 2553;
					break;
				case 5:
					mask = 61925;
					break;
				default:
					mask = 5355;
					break;
			}

			// The mask repeats every 7 positions, and the key is applied to every char.
			chars[pos] = (char) (chars[pos] ^ mask ^ key);
		}

		pos = 0;

		// Each entry is a length char followed by that many chars, and entries fill the table from
		// offset onward until the chars run out.
		for (int index = offset; pos < chars.length; ++index) {
			int length = chars[pos++];
			table[index] = (new String(chars, pos, length)).intern();
			pos += length;
		}

	}

	private static int selectValue(int value) {
		switch (value) {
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

	static {
		decodeStrings("", 34304, strings, 0);
		int filler = 0x4C3A7ED5;
	}
}
