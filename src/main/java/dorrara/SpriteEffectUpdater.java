/*
 * Advances an Actor's effect cycle by one stage per call, on top of the SpriteTables reset. Each
 * stage sets frame and timer. Stage 3 also spawns effects and floating text on the actor's parent,
 * and stage 8 zeroes the cycle.
 */
package dorrara;

public final class SpriteEffectUpdater extends SpriteTables {

    private static final String[] strings = new String[1];

    public final void onUpdate(MapMonster monster) {
    }

    public final void resetCharacterState(Actor character) {
        super.resetCharacterState(character);
        // An actor whose cycle is 0 keeps its state, and it is not incremented.
        if (character.cycle == 0) return;
        // Stage 8 zeroes cycle, state and timer. The increment at the end then leaves the state at
        // 1 with cycle 0, so later calls stop at the early return.
        if (character.state == 8) {
            character.cycle = (byte) 0;
            character.state = (short) 0;
            character.timer = (short) 0;
        } else if (character.state != 7 && character.state != 6) {
            if (character.state != 5 && character.state != 4) {
                if (character.state != 3 && character.state != 2) {
                    character.frame = (byte) 4;
                    character.timer = (short) 4;
                } else {
                    character.frame = (byte) 4;
                    character.timer = (short) 5;
                }
            } else {
                character.frame = (byte) 5;
                character.timer = (short) 6;
            }
        } else {
            character.frame = (byte) 5;
            character.timer = (short) 7;
        }
        // The parent effects fire only at state 3 and only when there is a parent.
        if (character.state == 3 && character.parent != null) {
            // Only a parent of objectType 1 is cast to MapMonster. Sound index 0 adds effect 11
            // above it and calls updateOffset, index 2 adds effect 12 and calls landOnGround, and
            // other indices add neither.
            if (character.parent.objectType == 1) {
                if (character.soundIndex == 0) {
                    EffectList.addBackAt(
                            character.parent.idX,
                            character.parent.idY - 10,
                            11);
                    ((MapMonster) character.parent).updateOffset();
                } else if (character.soundIndex == 2) {
                    EffectList.addBackAt(
                            character.parent.idX,
                            character.parent.idY - 10,
                            12);
                    ((MapMonster) character.parent).landOnGround();
                }
            }
            // This is set for any parent at state 3, whatever its type.
            character.parent.effectState = 2;
            // A damage of 0 or 2000000 shows no number. Any other value shows the first string
            // followed by the damage 15 pixels above the parent, plus effect 15 at 20 pixels.
            if (character.damage != 0 && character.damage != 2000000) {
                Game.world.showText(
                        new StringBuffer(strings[0]).append(character.damage).toString(),
                        0,
                        character.parent.idX,
                        character.parent.idY - 15,
                        -1,
                        -2);
                EffectList.addBackAt(
                        character.parent.idX,
                        character.parent.idY - 20,
                        15);
            }
            // The bound check keeps the index inside soundNames, and index 0 never shows a name.
            if (character.soundIndex != 0 && character.soundIndex < SoundCue.soundNames.length) {
                Game.world.showText(
                        SoundCue.soundNames[character.soundIndex],
                        0,
                        character.parent.idX,
                        character.parent.idY - 15,
                        2,
                        -2);
            }
        }
        character.state++;
    }

    private static int mapIndex(int n) {
        switch (n) {
            case 1:  return 1;
            case 2:  return 2;
            case 3:  return 3;
            case 4:  return 4;
            case 5:  return 5;
            default: return 0;
        }
    }

    // Decodes the length-prefixed string table in place.
    private static void decodeStringTable(String encoded, int salt, String[] output, int outputOffset) {
        char[] buf = encoded.toCharArray();
        for (int i = 0; i < buf.length; i++) {
            int key;
            switch (i % 7) {
                case 0:  key = 12490; break;
                case 1:  key = 52004; break;
                case 2:  key = 10765; break;
                case 3:  key = 13928; break;
                case 4:  key = 41960; break;
                case 5:  key = 49771; break;
                default: key = 47262; break;
            }
            // Each char is XORed with the salt and one of seven keys chosen by its position mod 7.
            buf[i] = (char) (buf[i] ^ salt ^ key);
        }
        int i = 0, cnt = outputOffset;
        while (i < buf.length) {
            // Every entry is a length char followed by that many chars. The entries are written
            // into output from outputOffset upward.
            int len = buf[i++];
            output[cnt++] = new String(buf, i, len).intern();
            i += len;
        }
    }

    static {
        // The table is decoded at class load, before resetCharacterState can read its first entry.
        decodeStringTable("", 63068, strings, 0);
        int i = 0x351356CB;
    }
}
