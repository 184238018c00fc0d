/*
 * Handles a character's effect step: resetCharacterState always sets frame 4, refreshes the
 * animation and increments state, and at state 13 it also spawns hit effects. These land on the
 * parent object and on every unit in the list last passed to onListUpdate. With a false
 * constructor argument they appear as front effects with floating text; with true, they are damage
 * label projectiles sent from the character to each unit.
 */
package dorrara;

import java.util.Random;
import java.util.Vector;

public final class UnitOverlayRenderer extends SpriteTables
{
	public UnitOverlayRenderer(boolean isGlobal)
	{
		showNames = false;
		units = new Vector();
		showNames = isGlobal;
	}
	public final void resetCharacterState(Actor character)
	{
		character.frame = 4;
		SpriteTables.updateAnimation(character, 0);
		if(character.state == 13)
		{
			int i;
			int l;
			// A time-seeded remainder gives one offset from -19 to 19, applied only horizontally
			// for directions 0 and 1 and only vertically otherwise.
			l = i = new Random(System.currentTimeMillis()).nextInt() % 20;
			if(character.direction == 0 || character.direction == 1)
				i = 0;
			else
				l = 0;
			if(character.parent != null)
			{
				// Only type-1 parents are treated as MapMonster, where soundIndex 0 or 2 picks
				// effect 11 or 12 and the matching monster call; any parent gets effectState 2.
				if(character.parent.objectType == 1)
					if(character.soundIndex == 0)
					{
						EffectList.addBackAt(character.parent.idX + l, character.parent.idY - 10 + i, 11);
						((MapMonster) character.parent).updateOffset();
					} else
					if(character.soundIndex == 2)
					{
						EffectList.addBackAt(character.parent.idX + l, character.parent.idY - 10 + i, 12);
						((MapMonster) character.parent).landOnGround();
					}
				character.parent.effectState = 2;
			}
			if(!showNames)
			{
				for(int j = 0; j < units.size(); j++)
				{
					BaseSprite unit;
					EffectList.addFrontAt((unit = (Fighter)units.elementAt(j)).idX - 10 + l, unit.idY - 25 + i, 14);
					EffectList.addFrontAt(unit.idX + 10 + l, unit.idY - 25 + i, 14);
					EffectList.addFrontAt(unit.idX + l, unit.idY - 25 - 10 + i, 14);
					// Damage of 0 or 2000000 gets no number text, and soundIndex must index inside
					// soundNames for a name to show.
					if(character.damage != 0 && character.damage != 2000000)
						Game.world.showText((new StringBuffer(labelTexts[0])).append(character.damage).toString(), 0, unit.idX, unit.idY - 15, -1, -2);
					if(character.soundIndex != 0 && character.soundIndex < SoundCue.soundNames.length)
						Game.world.showText(SoundCue.soundNames[character.soundIndex], 0, unit.idX, unit.idY - 15, 2, -2);
				}

			} else
			{
				boolean flag = true;
				for(int k = 0; k < units.size(); k++)
				{
					Fighter target = (Fighter)units.elementAt(k);
					// The projectile starts 37 pixels lower in y than the character and targets
					// the unit; the damage and sound labels fill slots 0 and 1.
					DamageLabelProjectile projectile = new DamageLabelProjectile(character.idX, character.idY + 37, target, 1, flag);
					if(character.damage != 0 && character.damage != 2000000)
						projectile.labels[0] = (new StringBuffer(labelTexts[0])).append(character.damage).toString();
					if(character.soundIndex != 0 && character.soundIndex < SoundCue.soundNames.length)
						projectile.labels[1] = SoundCue.soundNames[character.soundIndex];
					EffectList.backEffects.addElement(projectile);
				}

			}
		}
		character.state++;
	}
	public final void onListUpdate(Vector v)
	{
		// Keeps the caller's Vector itself, so later changes to it show up in the next effect
		// pass.
		units = v;
	}
	public final void onUpdate(MapMonster m)
	{
	}
	private boolean showNames;
	private Vector units;
	private static int mapPhase(int phase)
	{
		switch(phase)
		{
			default:
				return 0;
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
		}
	}
	// XOR-decodes a sequence of length-prefixed strings into the table
	private static void decodeLabels(String encoded, int key, String[] out, int baseIndex)
	{
		char chars[];
		for(int i1 = (chars = encoded.toCharArray()).length - 1; i1 >= 0; i1--)
			chars[i1] ^= key ^ labelKeys[i1 % labelKeys.length];

		int i = 0;
		for(int index = baseIndex; i < chars.length; index++)
		{
			char length;
			i++;
			out[index] = (new String(chars, i, length = chars[i - 1])).intern();
			i += length;
		}

	}
	private static final int labelKeys[] = {
		17627, 16871, 9952, 17062, 65477, 10762, 2788
	};
	private static final String labelTexts[] = new String[1];

	static
	{
		decodeLabels("", 10251, labelTexts, 0);
		int i = 0x7da7 << 16 | 0x75b5;
	}
}
