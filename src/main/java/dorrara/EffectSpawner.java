/*
 * Advances an actor's attack animation one step per call: it sets frame and timer from the current
 * state, then increments the state, so state 18 wraps round to 1. On state 3 it fires one effect
 * at each fighter in the target list supplied by onListUpdate. The mirrored flag fixed at
 * construction decides the route: Camera.spawnEffect, or TwinShotEffect entries appended to
 * EffectList.backEffects.
 */
package dorrara;

import java.util.Vector;

public final class EffectSpawner extends SpriteTables
{
	private Vector items;
	private boolean mirrored;
	private static final String[] strings;
	
	public EffectSpawner(final boolean mirrored) {
		this.items = new Vector();
		this.mirrored = mirrored;
	}
	
	/**
	 * Keeps the caller's vector itself, so later changes to it show up in the next spawn pass.
	 */
	public final void onListUpdate(final Vector items) {
		this.items = items;
	}
	
	@Override
	public final void resetCharacterState(final Actor actor) {
		actor.frame = 4;
		// State 18 clears cycle, state and timer; the increment at the end then leaves the state
		// at 1.
		if (actor.state == 18) {
			actor.cycle = 0;
			actor.state = 0;
			actor.timer = 0;
		}
		else if (actor.state >= 6 && actor.state < 18) {
			actor.frame = 5;
			actor.timer = 7;
		}
		else if (actor.state == 5 || actor.state == 4) {
			actor.frame = 5;
			actor.timer = 6;
		}
		else if (actor.state == 3 || actor.state == 2) {
			actor.frame = 4;
			actor.timer = 5;
		}
		else {
			actor.frame = 4;
			actor.timer = 4;
		}
		// Example: state 3 gives frame 4 and timer 5, spawns the effects, and leaves the state at
		// 4.
		if (actor.state == 3) {
			if (!this.mirrored) {
				for (int i = 0; i < this.items.size(); ++i) {
					Camera.spawnEffect(5, actor, (Fighter)this.items.elementAt(i), actor.idX + EffectSpawner.offsetX6[actor.direction], actor.idY + EffectSpawner.offsetX7[actor.direction], actor.damage, actor.soundIndex);
				}
			}
			else {
				for (int i = 0; i < this.items.size(); ++i) {
					final Fighter actor2 = (Fighter)this.items.elementAt(i);
					final TwinShotEffect orbit = new TwinShotEffect(actor.idX + EffectSpawner.offsetX6[actor.direction], actor.idY + EffectSpawner.offsetX7[actor.direction], actor, actor2, (byte)4);
					// Damage 0 and 2000000 keep the default first image name; any other value is
					// appended to strings[0].
					if (actor.damage != 0 && actor.damage != 2000000) {
						orbit.imageNames[0] = new StringBuffer(EffectSpawner.strings[0]).append(actor.damage).toString();
					}
					// Sound index 0, or one at or past the end of the name table, keeps the
					// default second name.
					if (actor.soundIndex != 0 && actor.soundIndex < SoundCue.soundNames.length) {
						orbit.imageNames[1] = SoundCue.soundNames[actor.soundIndex];
					}
					EffectList.backEffects.addElement(orbit);
				}
			}
		}
		++actor.state;
	}
	
	@Override
	public final void onUpdate(final MapMonster monster) {
	}
	
	private static int mapIndex(final int index) {
		switch (index) {
			case 1: {
				return 1;
			}
			case 2: {
				return 2;
			}
			case 3: {
				return 3;
			}
			case 4: {
				return 4;
			}
			case 5: {
				return 5;
			}
			default: {
				return 0;
			}
		}
	}
	
	static {
		decodeStrings("", 2358, strings = new String[1], 0);
		int i = (17104 << 16) | 15586;
	}
	
	/**
	 * Each char is XORed with key and a mask chosen by its position modulo 7 before the entries
	 * are split and interned into array from start.
	 */
	private static void decodeStrings(final String s, final int key, final String[] array, final int start) {
		final char[] charArray = s.toCharArray();
		for (int i = 0; i < charArray.length; ++i) {
			int mask;
			switch (i % 7) {
				case 0: {
					mask = 58066;
					break;
				}
				case 1: {
					mask = 41872;
					break;
				}
				case 2: {
					mask = 9287;
					break;
				}
				case 3: {
					mask = 37571;
					break;
				}
				case 4: {
					mask = 54462;
					break;
				}
				case 5: {
					mask = 24974;
					break;
				}
				default: {
					mask = 34162;
					break;
				}
			}
			charArray[i] ^= key ^ mask;
		}
		// each entry is a length char followed by that many chars
		int pos = 0;
		int index = start;
		while (pos < charArray.length) {
			final char length = charArray[pos];
			++pos;
			array[index] = new String(charArray, pos, length).intern();
			pos += length;
			++index;
		}
	}
}
