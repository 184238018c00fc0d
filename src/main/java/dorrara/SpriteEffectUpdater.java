package dorrara;

public final class SpriteEffectUpdater extends SpriteTables {

    private static final String[] S = new String[1];

    public final void onUpdate(Monster2 monster) {
    }

    public final void resetCharacterState(Actor character) {
        super.resetCharacterState(character);
        if (character.state == 0) return;
        if (character.anim == 8) {
            character.state = (byte) 0;
            character.anim = (short) 0;
            character.animTime = (short) 0;
        } else if (character.anim != 7 && character.anim != 6) {
            if (character.anim != 5 && character.anim != 4) {
                if (character.anim != 3 && character.anim != 2) {
                    character.frame = (byte) 4;
                    character.animTime = (short) 4;
                } else {
                    character.frame = (byte) 4;
                    character.animTime = (short) 5;
                }
            } else {
                character.frame = (byte) 5;
                character.animTime = (short) 6;
            }
        } else {
            character.frame = (byte) 5;
            character.animTime = (short) 7;
        }
        if (character.anim == 3 && character.target != null) {
            if (character.target.kind == 1) {
                if (character.effectType == 0) {
                    EffectList.addBackAt(
                            character.target.idX,
                            character.target.idY - 10,
                            11);
                    ((Monster2) character.target).updateOffset();
                } else if (character.effectType == 2) {
                    EffectList.addBackAt(
                            character.target.idX,
                            character.target.idY - 10,
                            12);
                    ((Monster2) character.target).resetTimer();
                }
            }
            character.target.waitTime = 2;
            if (character.amount != 0 && character.amount != 2000000) {
                Game.world.showText(
                        new StringBuffer(S[0]).append(character.amount).toString(),
                        0,
                        character.target.idX,
                        character.target.idY - 15,
                        -1,
                        -2);
                EffectList.addBackAt(
                        character.target.idX,
                        character.target.idY - 20,
                        15);
            }
            if (character.effectType != 0 && character.effectType < SoundCue.soundNames.length) {
                Game.world.showText(
                        SoundCue.soundNames[character.effectType],
                        0,
                        character.target.idX,
                        character.target.idY - 15,
                        2,
                        -2);
            }
        }
        character.anim++;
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
            buf[i] = (char) (buf[i] ^ salt ^ key);
        }
        int i = 0, cnt = outputOffset;
        while (i < buf.length) {
            int len = buf[i++];
            output[cnt++] = new String(buf, i, len).intern();
            i += len;
        }
    }

    static {
        decodeStringTable("", 63068, S, 0);
        int i = 0x351356CB;
    }
}
