/*
 * Moves an actor through a timed sequence: after the base reset, each call sets frame and timer
 * from the current state. At state 8 with a parent it also shows hit effects, damage text and a
 * sound label. It then advances the state by one.
 */
package dorrara;

public final class WalkerBehavior extends SpriteTables {
	/**
	 * Holds the text placed before the damage number and is filled once by the static block.
	 */
	private static final String[] strings91 = new String[1];
	static {
        decodeStrings2("", 55799, strings91, 0);
        int seed = 0x26CC4FFA;
	}
	public final void resetCharacterState(Actor character) {
		super.resetCharacterState(character);
		// A cycle of 0 means no sequence is running, so nothing below changes.
		if (character.cycle == 0) return;

		// State 15 clears the cycle, but the final increment still runs, so the call ends with
		// state 1 and cycle 0.
		if (character.state == 15) {
			character.cycle = (byte) 0;
			character.state = (short) 0;
			character.timer = (short) 0;
		} else
		if (character.state == 12
			|| character.state == 11
			|| character.state == 13
			|| character.state == 14)
		{
			character.frame = (byte) 5;
			character.timer = (short) 7;
		} else
		if (character.state == 10
			|| character.state == 9)
		{
			character.frame = (byte) 5;
			character.timer = (short) 6;
		} else
		if (character.state == 8
			|| character.state == 7)
		{
			character.frame = (byte) 4;
			character.timer = (short) 5;
		}
		else
		{
			// States below 7 and above 15 both get frame 4 and timer 4.
			character.frame = (byte) 4;
			character.timer = (short) 4;
		}

		// Only state 8 with a parent set reaches the effect code below.
		int time = character.state;
		if (time == 8) {
			if (character.parent != null) {
				if (character.parent.objectType == 1) {
					// Only parents of objectType 1 are cast to MapMonster: soundIndex 0 adds back
					// effect 11 and a knock-back, and 2 adds effect 12 and a landing.
					switch (character.soundIndex) {
					case 0:
						EffectList.addBackAt(character.parent.idX, character.parent.idY - 10, 11);
						((MapMonster) character.parent).knockBack(character);
						break;

					case 2:
						EffectList.addBackAt(character.parent.idX, character.parent.idY - 10, 12);
						((MapMonster) character.parent).landOnGround();
						break;
					}
				}

				character.parent.effectState = 2;

				if (character.soundIndex != 1) EffectList.addFrontAt(character.parent.idX, character.parent.idY - 10, 13);

				// A damage of 0 or 2000000 shows no number.
				if (character.damage != 0 && character.damage != 2000000)
					Game.world.showText(new StringBuffer(strings91[0]).append(character.damage).toString(), 0, character.parent.idX, character.parent.idY - 15, -1, -2);

				// The length check keeps the soundNames lookup in range.
				if (character.soundIndex != 0 && character.soundIndex < SoundCue.soundNames.length)
					Game.world.showText(SoundCue.soundNames[character.soundIndex], 0, character.parent.idX, character.parent.idY - 15, 2, -2);
			}
		}
		// This runs for every state, so each call moves the actor one step along the sequence.
		character.state++;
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
