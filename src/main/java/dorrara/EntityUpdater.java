/*
 * Extends SpriteTables with reactions that run when an actor's state is reset. After the base
 * reset, an actor with cycle 0 is left untouched. Otherwise the shared death update runs, and when
 * state is 3 and a parent exists, the parent gets effects, a changed effect state and floating
 * text. The actor's state is then advanced by one. onUpdate has no body, so monster updates add
 * nothing here.
 */
package dorrara;

public final class EntityUpdater extends SpriteTables {
    private static final String[] messages = new String[1];

    static {
        decodeStrings("", 10549, messages, 0);
        int seed = 0x67B85986;
    }

    public final void onUpdate(final MapMonster monster2) {
    }

    public final void resetCharacterState(final Actor actor) {
        super.resetCharacterState(actor);
        // With cycle 0 the method stops after the base reset, so state does not advance and no
        // effect or text appears.
        if (actor.cycle == 0) {
            return;
        }
        SpriteTables.updateDeath(actor);
        // Because state grows by one on every call with a non-zero cycle, this block runs on the
        // single call that finds state equal to 3.
        if (actor.state == 3 && actor.parent != null) {
            // Only a parent of object type 1 is cast to MapMonster: soundIndex 0 pairs effect 11
            // with updateOffset, soundIndex 2 pairs effect 12 with landOnGround, and other indexes
            // add no effect; both effects appear 10 pixels above the parent.
            if (actor.parent.objectType == 1) {
                if (actor.soundIndex == 0) {
                    EffectList.addBackAt(actor.parent.idX, actor.parent.idY - 10, 11);
                    ((MapMonster) actor.parent).updateOffset();
                } else if (actor.soundIndex == 2) {
                    EffectList.addBackAt(actor.parent.idX, actor.parent.idY - 10, 12);
                    ((MapMonster) actor.parent).landOnGround();
                }
            }
            actor.parent.effectState = 2;
            // Damage of 0 or 2000000 shows no number; any other value is appended to the first
            // message and floated 15 pixels above the parent.
            if (actor.damage != 0 && actor.damage != 2000000) {
                Game.world.showText(new StringBuffer(EntityUpdater.messages[0]).append(actor.damage).toString(), 0, actor.parent.idX, actor.parent.idY - 15, -1, -2);
            }
            // An index of 0, or one at or past the end of SoundCue.soundNames, shows no name.
            if (actor.soundIndex != 0 && actor.soundIndex < SoundCue.soundNames.length) {
                Game.world.showText(SoundCue.soundNames[actor.soundIndex], 0, actor.parent.idX, actor.parent.idY - 15, 2, -2);
            }
        }
        ++actor.state;
    }

    /**
     * Returns n for 1 through 5 and 0 for anything else; for example 2 gives 2 and 6 gives 0.
     */
    private static int frameCodeToValue(final int n) {
        switch (n) {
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
            default:
                return 0;
        }
    }

    // Unpacks length-prefixed strings from an XOR-encoded character block into the table
    private static void decodeStrings(String packed, int key, String[] table, int offset) {
        char[] chars = packed.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            // The mask repeats every 7 characters and is XORed together with the key.
            switch (i % 7) {
                case 0:
                    mask = 0xA3FD;
                    break;
                case 1:
                    mask = 0xAFCF;
                    break;
                case 2:
                    mask = 0x21CA;
                    break;
                case 3:
                    mask = 0x51FD;
                    break;
                case 4:
                    mask = 0x4366;
                    break;
                case 5:
                    mask = 0xA7C6;
                    break;
                default:
                    mask = 0x46EB;
                    break;
            }
            chars[i] ^= key ^ mask;
        }
        int pos = 0;
        int index = offset;
        while (pos < chars.length) {
            // A length character of n is followed by n text characters, so pos moves forward by n
            // + 1 for each table entry.
            char length = chars[pos];
            pos++;
            table[index] = new String(chars, pos, length).intern();
            pos += length;
            index++;
        }
    }
}
