/*
 * Menu action that toggles Actor.specialMode. It runs Game.world.execute, sends an empty message
 * through ServerSender, shows one of two messages, flips the flag, then has the owning menu
 * rebuild its items.
 */
package dorrara;

public final class ClanFlagToggleAction implements Action
{
	private InGameMenuScreen owner;
	
	private static final String[] items = new String[2];
	
	static {
		decodeStrings("", 2260, items, 0);
		int i = 0x1CCF29EE;
	}
	
	public ClanFlagToggleAction(final InGameMenuScreen owner) {
		this.owner = owner;
	}
	
	public final void execute() {
		Game.world.execute();
		ServerSender.getInstance().sendEmptyL();
		// The message is chosen from the flag's value before the flip.
		Game.showMessage(Actor.specialMode ? items[0] : items[1]);
		// Reduces to !Actor.specialMode, since 173 - 173 != 0 is false and 1 != 0 is true.
		Actor.specialMode = (Actor.specialMode ? 173 - 173 != 0 : 1 != 0);
		this.owner.buildItems();
	}
	
	/**
	 * Returns 1 to 5 unchanged and 0 for any other value.
	 */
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
					mask = 4878;
					break;
				case 1:
					mask = 42179;
					break;
				case 2:
					mask = 59675;
					break;
				case 3:
					mask = 30162;
					break;
				case 4:
					mask = 11965;
					break;
				case 5:
					mask = 54319;
					break;
				default:
					mask = 18717;
					break;
			}
			// Each char is XORed with the key combined with one of seven masks chosen by position
			// % 7.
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
