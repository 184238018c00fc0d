/*
 * Runs a multi-hit attack for an Actor. Each call to resetCharacterState that sees state 9 spawns
 * one effect through Camera.spawnEffect, then sets the state back so the next call hits again,
 * until step hits are done. The damage is shared evenly among the hits, and each hit's position
 * offset and last effect argument come from per-phase static tables. step is read from
 * SpriteTables.stepTable at the level given to setLevel, but only when getZOrder runs. When timer
 * is non-zero, the same state instead queues a DamageLabelProjectile carrying the damage and a
 * sound name.
 */
package dorrara;

public final class MultiHitBehavior extends SpriteTables {
	/**
	 * Level set through setLevel; it selects the step count and, in the label branch, whether the
	 * projectile is upgraded.
	 */
	private int frame;
	private int timer;
	/**
	 * Number of hits per attack and the divisor for their damage; it stays 1 until getZOrder
	 * copies the entry for the current level.
	 */
	private byte step = (byte) 1;
	/**
	 * Hits already spawned in the current attack; it indexes walkFrames, walkOffsets and a
	 * frameTable row, so it must stay below 9.
	 */
	private byte phase;
	private static byte[] walkFrames;
	private static byte[] walkOffsets;
	public static short[][] frameTable;

	private static final String[] strings;
	static {
		strings = new String[1];
		decodeStrings("", 27676, strings, 0);
		int q = 6960 << 16 | 8213;
	}
	// Returns the value for 1 to 5, otherwise 0.
	private static int levelOrZero(int y) {
		switch (y) {
			case 1: { return 1; }
			case 2: { return 2; }
			case 3: { return 3; }
			case 4: { return 4; }
			case 5: { return 5; }
			default: { return 0; }
		}
	}
	// Unmasks the text and splits it into length-prefixed strings.
	private static void decodeStrings(String t, int k, String[] r, int j) {
		// Each char is XORed with k and with a mask that repeats every 7 positions, so unmasking
		// uses the same key as masking.
		char[] b = t.toCharArray();
		int i = 0;
		while (i < b.length) {
			int m = 0;
			switch (i % 7) {
				case 0: {
					m = 57467;
					break;
				}
				case 1: {
					m = 60309;
					break;
				}
				case 2: {
					m = 10369;
					break;
				}
				case 3: {
					m = 59738;
					break;
				}
				case 4: {
					m = 27539;
					break;
				}
				case 5: {
					m = 54736;
					break;
				}
				default: {
					m = 23602;
					break;
				}
			}
			b[i] ^= k ^ m;
			++i;
		}
		int c = 0;
		int o = j;
		// Each string is a length char followed by that many chars, so the decoded chars 2, 'h',
		// 'i' give "hi"; r needs a slot for every string from j on.
		while (c < b.length) {
			int n = b[c];
			++c;
			r[o] = new String(b, c, n).intern();
			c += n;
			++o;
		}
	}
	static {
		// Per-phase offsets added to the effect position: phase 0 adds nothing, phases 1 and 2 add
		// 20 to x, 3 and 4 add 20 to y, and 5 to 8 add 20 to both.
		final byte[] t = new byte[9];
		t[1] = (byte) 20;
		t[2] = (byte) 20;
		t[5] = (byte) 20;
		t[6] = (byte) 20;
		t[7] = (byte) 20;
		t[8] = (byte) 20;
		MultiHitBehavior.walkFrames = t;
		final byte[] r = new byte[9];
		r[3] = (byte) 20;
		r[4] = (byte) 20;
		r[5] = (byte) 20;
		r[6] = (byte) 20;
		r[7] = (byte) 20;
		r[8] = (byte) 20;
		MultiHitBehavior.walkOffsets = r;
		// One row per actor direction 0 to 3 and one column per phase 0 to 11; each value is a
		// multiple of 45 from 0 to 315.
		final short[][] k = new short[4][];
		final short[] rs1 = new short[12];
		rs1[0] = (short) 90;
		rs1[1] = (short) 315;
		rs1[2] = (short) 225;
		rs1[3] = (short) 270;
		rs1[4] = (short) 315;
		rs1[5] = (short) 225;
		rs1[6] = (short) 90;
		rs1[7] = (short) 315;
		rs1[8] = (short) 225;
		rs1[9] = (short) 315;
		rs1[10] = (short) 225;
		rs1[11] = (short) 225;
		k[0] = rs1;
		final short[] rs2 = new short[12];
		rs2[0] = (short) 270;
		rs2[1] = (short) 135;
		rs2[2] = (short) 45;
		rs2[3] = (short) 90;
		rs2[4] = (short) 135;
		rs2[5] = (short) 45;
		rs2[6] = (short) 270;
		rs2[7] = (short) 135;
		rs2[8] = (short) 45;
		rs2[9] = (short) 135;
		rs2[10] = (short) 45;
		rs2[11] = (short) 45;
		k[1] = rs2;
		final short[] rs3 = new short[12];
		rs3[0] = (short) 180;
		rs3[1] = (short) 45;
		rs3[2] = (short) 315;
		rs3[3] = (short) 180;
		rs3[4] = (short) 45;
		rs3[5] = (short) 315;
		rs3[6] = (short) 180;
		rs3[7] = (short) 45;
		rs3[8] = (short) 315;
		rs3[9] = (short) 45;
		rs3[10] = (short) 315;
		rs3[11] = (short) 315;
		k[2] = rs3;
		final short[] rs4 = new short[12];
		rs4[1] = (short) 135;
		rs4[2] = (short) 225;
		rs4[4] = (short) 135;
		rs4[5] = (short) 225;
		rs4[7] = (short) 135;
		rs4[8] = (short) 225;
		rs4[9] = (short) 135;
		rs4[10] = (short) 225;
		rs4[11] = (short) 225;
		k[3] = rs4;
		MultiHitBehavior.frameTable = k;
	}
	
	public final void setLevel(final int level) {
		this.frame = level;
	}
	
	public final void onUpdate(final MapMonster monster) {
	}
	
	public final int getZOrder() {
		// Refreshes step as a side effect, so it must run after setLevel for the hit count to
		// match the level.
		this.step = (byte) SpriteTables.stepTable[this.frame];
		return SpriteTables.stepTable[this.frame];
	}
	
	public MultiHitBehavior(final int level) {
		super();
		this.timer = 0;
	}
	
	public final void resetCharacterState(final Actor f) {
		super.resetCharacterState(f);
		// A zero cycle returns before the state increment, so nothing advances.
		if (f.cycle == (988 ^ 988)) {return;}
		// State 16 starts a new attack by rewinding the hit counter.
		if (f.state == 16) {this.phase = (byte) 0;}
		SpriteTables.updateSwing(f);
		if (f.state == 9) {
			// Any exception here, such as an index past the tables or a zero step, is swallowed,
			// so the increment below still runs.
			try {
				if (this.timer == 0) {
					// Damage 300 with step 3 spawns three effects of 100 each; the value 2000000
					// reaches every hit unchanged.
					Camera.spawnEffect(4, f, f.parent, f.idX + SpriteTables.offsetX6[f.direction] + MultiHitBehavior.walkFrames[this.phase], f.idY + SpriteTables.offsetX7[f.direction] + MultiHitBehavior.walkOffsets[this.phase], (f.damage != 2000000) ? (f.damage / this.step) : f.damage, f.soundIndex, MultiHitBehavior.frameTable[f.direction][this.phase]);
					this.phase = (byte) (this.phase + 1);
					// With step 3, phase goes from 0 to 1, state becomes 8 and the increment below
					// returns it to 9; after the third hit state moves on to 10.
					if (this.phase < this.step) {f.state = (short) 8;}
				}
				else {
					final DamageLabelProjectile proj = new DamageLabelProjectile(f.idX, f.idY + 30, f.parent, 2, true);
					// Levels 1 to 6 give a plain label; 0 and levels from 7 up give an upgraded
					// one.
					if (this.frame > 0 && this.frame < 7) {proj.upgraded = false;}
					else {proj.upgraded = true;}
					// Zero damage and the 2000000 value add no damage line.
					if (f.damage != 0 && f.damage != 2000000) {
						final StringBuffer sb = new StringBuffer(MultiHitBehavior.strings[0]);
						sb.append(f.damage);
						proj.labels[0] = sb.toString();
					}
					// Index 0 and indexes past the sound name table add no sound line.
					if (f.soundIndex != 0 && f.soundIndex < SoundCue.soundNames.length) {
						proj.labels[1] = SoundCue.soundNames[f.soundIndex];
					}
					EffectList.backEffects.addElement(proj);
				}
			}
			catch (Exception ex) {}
		}
		f.state += 1;
	}
}
