/*
 * Checks the hero's gold against priceOf(2), then either shows a message and stops or opens a
 * confirm dialog. The dialog text joins two strings from items, the price and
 * GameResources.sourceName, and ResourceTickTask and ClearStateTask each receive this action so
 * they can reach game.
 */
package dorrara;

public final class ConfirmDialogAction implements Action
{
	public final OptionsMenuAction2 game;
	
	private static final String[] items = new String[3];
	
	static {
		decodeStrings("", 21915, items, 0);
		int i = 0x46E22EDF;
	}
	
	public ConfirmDialogAction(final OptionsMenuAction2 game) {
		this.game = game;
	}
	
	@Override
	public final void execute() {
		// Check if player has enough gold
		if (this.game.target.hero.gold < this.game.target.hero.priceOf(2)) {
			Game.showMessage(ConfirmDialogAction.items[0]);
			return;
		}
		
		// Ask for confirmation
		Game.showConfirm(new StringBuffer(ConfirmDialogAction.items[1]).append(this.game.target.hero.priceOf(2)).append(ConfirmDialogAction.items[2]).append(GameResources.sourceName).toString(), new ResourceTickTask(this), new ClearStateTask(this));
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
		// Each char is XORed with key ^ mask, where the mask cycles through seven values by
		// position, so chars 0, 7 and 14 share one mask.
		for (int i = 0; i < chars.length; ++i) {
			int mask;
			switch (i % 7) {
				case 0:
					mask = 38767;
					break;
				case 1:
					mask = 61224;
					break;
				case 2:
					mask = 52290;
					break;
				case 3:
					mask = 38376;
					break;
				case 4:
					mask = 51947;
					break;
				case 5:
					mask = 43910;
					break;
				default:
					mask = 47360;
					break;
			}
			chars[i] ^= key ^ mask;
		}
		int pos = 0;
		int index = start;
		while (pos < chars.length) {
			final char length = chars[pos];
			++pos;
			// A length char larger than what remains makes the String constructor throw, and more
			// entries than out holds overflow the array.
			out[index] = new String(chars, pos, length).intern();
			pos += length;
			++index;
		}
	}
}
