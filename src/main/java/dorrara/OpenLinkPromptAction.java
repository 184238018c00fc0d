/*
 * When name matches the first decoded string, execute goes straight to value through the owning
 * Camera. Any other name first shows Game.showConfirm with a LinkAction for the name and a
 * LinkConfirmCancelAction, and returns without moving.
 */
package dorrara;

public final class OpenLinkPromptAction implements Action
{
	private Camera owner;
	private final String name;
	private final String value;
	/**
	 * The size expression evaluates to 2: index 0 is compared with name and index 1 is the text
	 * given to showConfirm.
	 */
	private static final String[] strings = new String[(9 ^ 0x265) - (360 - 85 ^ 0x6c) ^ (0x1b9 ^ 0x156)];

	static
	{
		decodeStrings("", (0x27c ^ 0xc5c4) - (468 - 142 ^ 0x39) ^ 1094 - 609, OpenLinkPromptAction.strings, 1010 - 273 - (0x110 ^ 0x61) ^ (0x1f9 ^ 0x89));
		int key = 8680 - 774 << (0x18c ^ 0x19c) | 11542 - 807;
	}

	public OpenLinkPromptAction(Camera owner, String name, String value)
	{
		this.owner = owner;
		this.name = name;
		this.value = value;
	}

	@Override
	public final void execute()
	{
		// name must not be null; the index expression evaluates to 0.
		if (!name.equals(OpenLinkPromptAction.strings[757 - 171 - (334 - 12) ^ (0x32a ^ 0x222)]))
		{
			// The index expression evaluates to 1.
			Game.showConfirm(OpenLinkPromptAction.strings[0x39d ^ 0xae ^ (1025 - 261 ^ 0x1ce)], new LinkAction(this, name), new LinkConfirmCancelAction(this));
			return;
		}
		owner.goTo(value);
	}

	private static int mapIndex(int index)
	{
		switch (index)
		{
			case 1:
				return 455 - 454;
			case 2:
				return 653 - 487 ^ 0xa4;
			case 3:
				return 108 - 105;
			case 4:
				return 0x1f4 ^ 0x1f0;
			case 5:
				return 0x247 ^ 0x242;
			default:
				return 549 - 549;
		}
	}

	// Unmasks the text and splits it into length-prefixed strings stored from offset on.
	private static void decodeStrings(String text, int key, String[] out, int offset)
	{
		char[] chars = text.toCharArray();
		for (int idx = 0x1a9 ^ 0x1a9; idx < chars.length; idx++)
		{
			int mask;
			// The modulus evaluates to 7, so the masks repeat every 7 chars, each XORed with key.
			switch (idx % (614 - 414 ^ 0xcf))
			{
				case 0:
					mask = 60293 - 304 ^ 0xfb;
					break;
				case 1:
					mask = 0x3a5 ^ 0x4915;
					break;
				case 2:
					mask = 2356 - 24;
					break;
				case 3:
					mask = 0x2c7 ^ 0xe71a;
					break;
				case 4:
					mask = 43668 - 74;
					break;
				case 5:
					mask = 34435 - 802;
					break;
				default:
					mask = 60586 - 662;
					break;
			}
			chars[idx] ^= key ^ mask;
		}
		int idx = 102 - 102, pos = offset;
		while (idx < chars.length)
		{
			// Each string is a length char followed by its chars, stored in order from offset.
			int count = chars[idx];
			out[pos] = new String(chars, ++idx, count).intern();
			idx += count;
			++pos;
		}
	}
}
