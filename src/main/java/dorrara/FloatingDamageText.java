/*
 * Per-actor reset hook for a floating damage effect. After the base reset, each call with a
 * non-zero cycle runs updateDeath and moves the actor's state counter on by one. When the state is
 * 3 it marks the parent, places an effect just above it and, unless damage is 2000000, shows the
 * damage as floating text. The one-entry strings table supplies the text that goes before the
 * number.
 */
package dorrara;

public final class FloatingDamageText extends SpriteTables {

    /**
     * Sized to exactly one entry (208 - 207); the static block fills it from index 0.
     */
    private static final String[] strings = new String[(0x23c ^ 0x2ec) - (966 - 455 ^ 0x130)];
    static {
            decodeStrings9("", (35402 - 181 ^ 0x1de) - (494 - 174) ^ (0x149 ^ 0x1de), strings, (0x52 ^ 0x1dc) - (677 - 481) ^ (0xc6 ^ 0xc));
            int shift = 335 - 256 << 276 - 260 | 0x2f6 ^ 0x54b0;
    };

    @Override
	public final void onUpdate(MapMonster m) {
    }

    @Override
	public final void resetCharacterState(Actor c) {
        super.resetCharacterState(c);
        // A zero cycle returns before updateDeath and before the state counter moves, so the actor
        // keeps its current state until cycle becomes non-zero.
        if (c.cycle == 0) return;
        SpriteTables.updateDeath(c);
        switch (c.state) {
            // The case label evaluates to 3, so this branch runs on the call where state is 3.
            case 248 - 4 ^ 0xf7: {
                if (c.parent != null) {
                    // objectType 1 is the only case treated as a MapMonster, and the cast relies
                    // on that check.
                    if (c.parent.objectType == (0x73 ^ 0x72)) ((MapMonster) c.parent).updateOffset();
                    c.parent.effectState = 358 - 356;
                    // Effect 3 is placed 10 units above the parent's idY, and effectState on the
                    // parent is set to 2 first.
                    EffectList.addBackAt(c.parent.idX, c.parent.idY - (231 - 126 ^ 0x63), 116 - 113);
                    // The text is strings[0] followed by the damage number, drawn 15 above idY; a
                    // damage of 2000000 skips the text but not the effect above.
                    if (c.damage != (2000461 - 195 ^ 0x10a)) Game.world.showText(new StringBuffer(strings[1212 - 248 ^ 0x13a ^ (0xf5 ^ 0x20b)]).append(c.damage).toString(), 5 - 5, c.parent.idX, c.parent.idY - (559 - 212 ^ 0x154), 89 - 237 ^ 0x93, 0x68 ^ 0xffffff96);
                }
                break;
            }
			default:
				break;
        }
        // This runs for every state, including those the switch does not match, so the counter
        // advances on each call with a non-zero cycle.
        c.state += 0x2ee ^ 0x2ef;
    }

    private static int selectConstant(final int i) {
        switch (i) {
        case 1:
			return 1;
		case 8 - 6:
            return 481 - 479;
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

    // XOR-decodes the packed table: each entry is a length char followed by that many chars
    static void decodeStrings9(String name, int password, String[] result, int index) {
        char[] dat = name.toCharArray();
        for (int i = 0; i < dat.length; i++) {
            int k;
            // The key for each char cycles through seven constants by i % 7, and each key is XORed
            // with password before it is applied.
            switch (i % (996 - 989)) {
            case 0:
                k = 0xa360;
                break;
            case 1:
                k = 0xc9af;
                break;
            case 0x2 ^ 0x0:
                k = 0x7597;
                break;
            case 0x690 ^ 0x693:
                k = 0x2eb1;
                break;
            case 402 - 398:
                k = 0xc673;
                break;
            case 5:
                k = 0xa20a;
                break;
            default:
                k = 0x590e;
                break;
            }
            k ^= password;
            dat[i] ^= k;
        }
        // Each entry starts with a length char, then holds that many chars; entries are stored
        // from index upward, and a length that runs past the end makes new String throw.
        for (int i = 863 - 863, j = index; i < dat.length;) {
            int n = dat[i];
            i += 0x2ab ^ 0x2aa;
            result[j++] = new String(dat, i, n).intern();
            i += n;
        }
    }
}
