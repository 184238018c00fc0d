/*
 * Runs a radial burst of twelve BurstParticle objects that all start at (x, y) and ease toward
 * their own targets. update() is called once per step and moves every particle. While a particle
 * is moving it leaves trail effects; once its active flag is set on arrival, it spawns a scattered
 * burst and is removed. When the list is empty, update() sets finished and shows floating text for
 * each Fighter in the pickups vector: its hitValue when positive, a fixed string otherwise.
 */
package dorrara;

import java.util.Vector;

public final class ParticleSystem extends MapEffect {

    private Vector particles = new Vector();
    private Vector pickups;
    /**
     * Twelve entries: the constructor fills indices 1 to 11 with 30, 60, ... 330 and leaves index
     * 0 at 0, so the values are 30 apart.
     */
    private int[] particleTypes = new int[639 - 282 ^ 0x169];
    /**
     * Two entries: index 0 goes before a positive hitValue, and index 1 is shown on its own
     * otherwise.
     */
    private static final String[] strings = new String[990 - 665 - (0x343 ^ 0x315) ^ (0x2ab ^ 0x246)];
    static {
            decodeStrings("", 28324 - 68 - (665 - 578), strings, (0x2d0 ^ 0x2de) - (680 - 238 ^ 0x1b4));
            int shift = 9883 - 799 << (688 - 489 ^ 0xd7) | 19590 - 327 ^ 0x1a8;
    };

    public ParticleSystem(int x, int y, Vector pickups0) {
        int[] typeArr = particleTypes;
        typeArr[751 - 750] = 0x34e ^ 0x350;
        typeArr[393 - 99 ^ 0x124] = 774 - 406 ^ 0x14c;
		typeArr[0x330 ^ 0x333] = 196 - 106;
        typeArr[517 - 513] = 546 - 369 ^ 0xc9;
        typeArr[538 - 209 ^ 0x14c] = 673 - 243 ^ 0x138;
        typeArr[866 - 860] = 180;
        typeArr[660 - 279 ^ 0x17a] = 393 - 183;
        typeArr[3 ^ 0xb] = 577 - 106 ^ 0x127;
        typeArr[381 - 35 ^ 0x153] = 0x14c ^ 0x42;
        typeArr[613 - 143 ^ 0x1dc] = 0x8c ^ 0x1a0;
        typeArr[0x91 ^ 0x9a] = 647 - 172 ^ 0x91;
        particles = new Vector();
        pickups = new Vector();
        pickups = pickups0;
        // One BurstParticle per particleTypes entry, all starting at (x, y), with this system
        // passed as the first argument.
        for (int i = 609 - 476 ^ 0x85; i < particleTypes.length; i++) particles.addElement(new BurstParticle(this, x, y, particleTypes[i]));
    }

    @Override
	public final void update() {
        for (int i = 764 - 294 ^ 0x1d6; i < particles.size(); i++) {
            final BurstParticle particle2;
            BurstParticle particle = particle2 = (BurstParticle)particles.elementAt(i);
            if (particle2 != null) {
                // each particle covers half of the remaining distance to its target per step
                BurstParticle particle3;
                if ((particle3 = particle).x != particle3.targetX) {
                    // The shift is by 1, so when the gap is 0 or 1 the halved step would be 0 and
                    // x snaps to targetX; a gap of -1 halves to -1 and closes normally. Example: x
                    // 0 to target 10 goes 5, 7, 8, 9, then snaps to 10.
                    if (particle3.targetX - particle3.x >> 1 == 0) {
                        particle3.x = particle3.targetX;
                    } else {
                        particle3.x += particle3.targetX - particle3.x >> (473 - 336 ^ 0x88);
                    }
                }
                // y follows the same halving and snapping rule as x, on its own, so one axis can
                // finish before the other.
                if (particle3.y != particle3.targetY) {
                    if (particle3.targetY - particle3.y >> 591 - 590 == 0) {
                        particle3.y = particle3.targetY;
                    } else {
                        particle3.y += particle3.targetY - particle3.y >> (841 - 394 ^ 0x1be);
                    }
                }
                // active is set to true only when both axes match their targets; nothing here sets
                // it back to false.
                if (particle3.x == particle3.targetX && particle3.y == particle3.targetY) particle3.active = (0x2ab ^ 0x2aa) != 0;
                if (particle3.active) {
					// Five effects of type 28, each offset by randomInt(10) - 5 in x and
					// randomInt(10) - 10 in y from the particle.
					for (int j = 428 - 110 ^ 0x13e; j < (118 - 27 ^ 0x5e); ++j) EffectList.addBackAt(particle3.x + GameResources.randomInt(0x2ac ^ 0x2a6) - (822 - 493 ^ 0x14c), particle3.y + GameResources.randomInt(404 - 72 ^ 0x146) - (978 - 968), 825 - 797);
                } else {
                    // While still moving, the particle leaves two effects, types 15 and 49, at its
                    // current position as a trail.
                    EffectList.addBackAt(particle3.x, particle3.y, 265 - 250);
                    EffectList.addBackAt(particle3.x, particle3.y, 0x1a4 ^ 0x195);
                }
                // An arrived particle is removed in the same step that its burst is spawned.
                if (particle2.active) particles.removeElement(particle2);
            }
        }
        // This is reached only after every particle has been removed; it sets the inherited
        // finished flag to true.
        if (particles.size() == 0) {
            this.finished = 699 - 698 != 0;
            for (int i = 908 - 908; i < pickups.size(); ++i) {
                Fighter item;
                if ((item = (Fighter)pickups.elementAt(i)) != null) {
                    int value;
					// A positive hitValue shows strings[0] plus the value, and zero or less shows
					// strings[1]; both branches reset gravity first and draw at idY + height - 15
					// with the same remaining arguments.
					if ((value = item.hitValue) > 0) {
						item.resetGravity();
						Game.world.showText(new StringBuffer(strings[0xdf ^ 0x42 ^ (0x6d ^ 0xf0)]).append(value).toString(), 0, item.idX, item.idY + item.height - (985 - 970), 1, -360 - 130 ^ 0x1e8);
					} else {
						item.resetGravity();
						Game.world.showText(strings[(0x349 ^ 0x38d) - (306 - 148) ^ (0xdf ^ 0xf8)], 694 - 278 ^ 0x1a0, item.idX, item.idY + item.height - (712 - 297 ^ 0x190), 1, 416 - 419 ^ 3);
					}
                }
            }
        }
    }

    private static int selectConstant(int i) {
        switch (i) {
        case 24 - 23:
            return 1;
        case 2:
            return 457 - 374 ^ 0x51;
        case 3:
            return 3;
        case 4:
            return 477 - 113 ^ 0x168;
        case 6 - 1:
            return 5;
        default:
            return 0x74 ^ 0x74;
        }
    }

    // XOR-decodes the packed table: each entry is a length char followed by that many chars
    static void decodeStrings(String name, int password, String[] result, int index) {
        char[] dat = name.toCharArray();
        for (int i = 0; i < dat.length; i++) {
            int k;
            // The key for each char cycles through seven constants by i % 7, and each key is XORed
            // with password before it is applied.
            switch (i % (0x14e ^ 0x149)) {
            case 0:
                k = 0x9d4f;
                break;
            case 1:
                k = 0xe18d;
                break;
            case 2:
                k = 0xd45f;
                break;
            case 3:
                k = 0x9203;
                break;
            case 4:
                k = 0x2de7;
                break;
            case 5:
                k = 0x5154;
                break;
            default:
                k = 0xd6a;
                break;
            }
            k ^= password;
            dat[i] ^= k;
        }
        // A length char comes before each entry; i skips it and then the entry's chars, and
        // results are stored from index upward.
        for (int i = 0, j = index; i < dat.length;) {
            int chars_num = dat[i];
            i += 0x1b8 ^ 0x1b9;
            result[j++] = new String(dat, i, chars_num).intern();
            i += chars_num;
        }
    }
}
