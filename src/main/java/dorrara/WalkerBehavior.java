package dorrara;

public final class WalkerBehavior extends SpriteTables {
	private static final String[] strings91 = new String[1];
	static {
        decodeStrings2("", 55799, strings91, 0);
        int seed = 0x26CC4FFA;
	}
	public final void resetCharacterState(Actor character) {
		super.resetCharacterState(character);
		if (character.state == 0) return;

		if (character.timer == 15) {
			character.state = (byte) 0;
			character.timer = (short) 0;
			character.speed = (short) 0;
		} else
		if (character.timer == 12
			|| character.timer == 11
			|| character.timer == 13
			|| character.timer == 14)
		{
			character.direction = (byte) 5;
			character.speed = (short) 7;
		} else
		if (character.timer == 10
			|| character.timer == 9)
		{
			character.direction = (byte) 5;
			character.speed = (short) 6;
		} else
		if (character.timer == 8
			|| character.timer == 7)
		{
			character.direction = (byte) 4;
			character.speed = (short) 5;
		}
		else
		{
			character.direction = (byte) 4;
			character.speed = (short) 4;
		}

		int time = character.timer;
		if (time == 8) {
			if (character.target != null) {
				if (character.target.kind == 1) {
					switch (character.mode) {
					case 0:
						EffectList.addBackAt(character.target.idX, character.target.idY - 10, 11);
						((Monster2) character.target).attack(character);
						break;

					case 2:
						EffectList.addBackAt(character.target.idX, character.target.idY - 10, 12);
						((Monster2) character.target).release();
						break;
					}
				}

				character.target.flag = 2;
			}

			if (character.mode != 1) EffectList.addFrontAt(character.target.idX, character.target.idY - 10, 13);

			if (character.amount != 0 && character.amount != 2000000)
				Game.world.show(new StringBuffer(strings91[0]).append(character.amount).toString(), 0, character.target.idX, character.target.idY - 15, -1, -2);

			if (character.mode != 0 && character.mode < SoundCue.soundNames.length)
				Game.world.show(SoundCue.soundNames[character.mode], 0, character.target.idX, character.target.idY - 15, 2, -2);
		}
		character.timer++;
	}

	// Returns 1 to 5 unchanged and 0 for any other value.
	private static int validCode(int value) {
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

	// Unmasks the packed text and splits it into length-prefixed strings.
	private static void decodeStrings2(String packed, int key, String[] out, int offset) {
		char[] chars = packed.toCharArray();
		for (int pos = 0; pos < chars.length; pos++) {
			int mask;
			switch (pos % 7) {
			case 0:
				mask = 0xE60F;
				break;
			case 1:
				mask = 15160;
				break;
			case 2:
				mask = 0x7B36;
				break;
			case 3:
				mask = 0x9B60;
				break;
			case 4:
				mask = 0x9B23;
				break;
			case 5:
				mask = 0x4AC0;
				break;
			default:
				mask = 0xEAE9;
				break;
			}
			chars[pos] ^= key ^ mask;
		}
		int pos = 0;
		int slot = offset;
		while (pos < chars.length) {
			char length = chars[pos];
			pos++;
			out[slot] = new String(chars, pos, length).intern();
			pos += length;
			slot++;
		}
	}

}
