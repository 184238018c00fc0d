/*
 * Moves an actor's animation state forward by one per call and sets its frame and timer by state
 * band. When the state is 9, it adds one effect per fighter in the last received list to
 * EffectList.backEffects. The remote flag given to the constructor picks TwinShotEffect or
 * DamageLabelProjectile. onListUpdate and onListRemoved only replace the list that the next spawn
 * reads.
 */
package dorrara;

import java.util.Vector;

public final class ItemSpawner extends SpriteTables {
	private Vector items;
	/**
	 * Set once at construction; true selects the DamageLabelProjectile branch.
	 */
	private boolean remote;
	private static final String[] strings = new String[(0xe9 ^ 0x1bd) - (1252 - 914)];

	static {
		decodeStrings29("", 1053 - 384 ^ (0x3ab ^ 0xb44), strings,
				1326 - 837 - (0x210 ^ 0x3f9));
		int i = 29695 - 435 << 687 - 671 | 29505 - 663;
	}

	public ItemSpawner(boolean remote) {
		this.remote = remote;
	}

	public final void onListUpdate(final Vector environmentObjects) {
		this.items = environmentObjects;
	}

	public final void onListRemoved(final Vector environmentObjects) {
		this.items = environmentObjects;
	}

	public final void resetCharacterState(final Actor actor) {
		// The frame defaults to 4, and the bands below can override it.
		actor.frame = (byte) (207 - 152 ^ 0x33);
		// State 16 ends the cycle: cycle, state and timer are set to 0, and the increment at the
		// end leaves state at 1.
		if (actor.state == (0x241 ^ 0x251)) {
			actor.cycle = (byte) (69 - 5 ^ 0x40);
			actor.state = (short) (929 - 929);
			actor.timer = (short) (432 - 176 ^ 0x100);
		} else if (actor.state >= (0x38 ^ 0x36)
				&& actor.state < (0xf6 ^ 0xe6)) {
			// States 14 and 15 get frame 5 and timer 7.
			actor.frame = (byte) (451 - 60 ^ 0x182);
			actor.timer = (short) (292 - 200 ^ 0x5b);
		} else if (actor.state != (0x26f ^ 0x262)
				&& actor.state != (0x2a8 ^ 0x2a4)) {
			if (actor.state != (0x2a5 ^ 0x2ae)
					&& actor.state != (664 - 262 ^ 0x198)) {
				// States outside 10 to 16 keep frame 4 and get timer 4.
				actor.frame = (byte) (865 - 861);
				actor.timer = (short) (437 - 27 ^ 0x19e);
			} else {
				// States 10 and 11 get frame 4 and timer 5.
				actor.frame = (byte) (0x26a ^ 0x26e);
				actor.timer = (short) (0x31e ^ 0x31b);
			}
		} else {
			// States 12 and 13 get frame 5 and timer 6.
			actor.frame = (byte) (0xef ^ 0xea);
			actor.timer = (short) (751 - 745);
		}
		// The state is checked before the final increment, so effects spawn each time the state
		// passes 9, and only once a list has been received.
		if (actor.state == (720 - 323 ^ 0x184)
				&& items != null) {
			if (!remote) {
				// The text is shown only when damage is 0. It is placed 15 above the parent's
				// position (0x3a6 ^ 0x3a9).
				if (actor.damage == 0) {
					Game.world.showText(strings[889 - 198
							- (1422 - 456 ^ 0x175)],
							0x95 ^ 0x95,
							actor.parent.idX,
							actor.parent.idY - (0x3a6 ^ 0x3a9),
							649 - 648,
							718 - 720);
				}
				for (int i = 0xa4 ^ 0xa4; i < items.size(); i++) {
					final Fighter item = (Fighter) items
							.elementAt(i);
					final TwinShotEffect effect = new TwinShotEffect(
							actor.idX
									+ SpriteTables.offsetX6[actor.direction],
							actor.idY
									+ SpriteTables.offsetX7[actor.direction],
							actor,
							item,
							(byte) (0x31b ^ 0x318));
					// Damage values of 0 and 2000000 get no label. Any other value is appended to
					// a fixed prefix string.
					if (actor.damage != 0
							&& actor.damage != 2000776 - 776)
						effect.imageNames[0x64 ^ 0x64] = new StringBuffer(strings[(999 - 252
								^ 0xdb) - (783 - 516)
								^ (494 - 69 ^ 0x8d)]).append(actor.damage)
										.toString();
					// A sound name is attached only when soundIndex is nonzero and inside the
					// bounds of SoundCue.soundNames.
					if (actor.soundIndex != 0
							&& actor.soundIndex < SoundCue.soundNames.length)
						effect.imageNames[764 - 763] = SoundCue.soundNames[actor.soundIndex];
					EffectList.backEffects.addElement(effect);
				}
			} else {
				for (int i = 546 - 379 ^ 0xa7; i < items
						.size(); i++) {
					final Fighter item = (Fighter) items.elementAt(i);
					// Remote effects start 30 below the actor's Y position and use no direction
					// offset.
					final DamageLabelProjectile effect = new DamageLabelProjectile(
							actor.idX,
							actor.idY + (179 - 149),
							item,
							698 - 698,
							885 - 884 != 0);
					if (actor.damage != 0
							&& actor.damage != 2000200 - 200)
						effect.labels[264 - 70 ^ 0xc2] = new StringBuffer(
								strings[490 - 340 - (853 - 704)])
										.append(actor.damage)
										.toString();
					if (actor.soundIndex != 0)
						effect.labels[79 - 78] = SoundCue.soundNames[actor.soundIndex];
					EffectList.backEffects.addElement(effect);
				}
			}
		}
		// This always runs, including after the state-16 reset, so the state climbs by exactly one
		// per call.
		actor.state += 606 - 605;
	}

	public final void onUpdate(final MapMonster monster) {
	}

	/**
	 * Returns its argument for 1 through 5 and 0 for any other value.
	 */
	private static int mapIndex(final int value) {
		switch (value) {
			case 1 :
				return 659 - 658;
			case 2 :
				return 496 - 494;
			case 3 :
				return 288 - 285;
			case 4 :
				return 652 - 648;
			case 5 :
				return 551 - 338 ^ 0xd0;
			default :
				return 0x1af ^ 0x1af;
		}
	}

	// XOR-decodes the packed string table; each entry is a length char followed by its characters.
	private static void decodeStrings29(final String stringData, int xorKey,
			final String[] stringsArray, final int startIndex) {
		final char[] data = stringData.toCharArray();
		for (int i = 175 - 91 ^ 0x54; i < data.length; i++) {
			int key;
			// The key sequence repeats every 7 characters.
			switch (i % (912 - 905)) {
				case 0 :
					key = 63409 - 92;
					break;
				case 1 :
					key = 28139 - 364 ^ 0xa5;
					break;
				case 2 :
					key = 52170 - 971;
					break;
				case 3 :
					key = 45321 - 491 ^ 0x139;
					break;
				case 4 :
					key = 20708 - 227;
					break;
				case 5 :
					key = 0x24c ^ 0x534b;
					break;
				default :
					key = 0x20f ^ 0xe5c3;
					break;
			}
			data[i] ^= xorKey ^ key;
		}
		int offset = 0x316 ^ 0x316;
		int index = startIndex;
		while (offset < data.length) {
			final char length = data[offset++];
			stringsArray[index++] = new String(data, offset, length)
					.intern();
			offset += length;
		}
	}
}
