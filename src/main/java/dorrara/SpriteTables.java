/*
 * Supplies default per-actor hooks and static helpers that step an Actor through timed animation
 * sequences. Each update method reads obj.state and sets frame and timer, with a higher frame and
 * a longer timer for later states. At its last state each sequence resets cycle, state and timer
 * to zero. Some sequences also spawn effects through EffectList at positions taken from the static
 * offset tables, indexed by direction or state. drawEffects runs updateAnimation and then, at
 * state 13, places hit effects and floating text on the actor's parent.
 */
package dorrara;

import java.util.Random;
import java.util.Vector;

public abstract class SpriteTables {
    /**
     * Eleven non-decreasing step values, from 3 rising to 8.
     */
    public static int[] stepTable;
    public static final byte[] offsetX4;
    public static final byte[] offsetX5;
    public static final byte[] offsetX6;
    public static final byte[] offsetX7;
    static byte[] offsetXMinus;
    static byte[] offsetYMinus;
    /**
     * Indexed by obj.direction in updateAnimation, so direction must be 0 to 3 for the four-entry
     * tables.
     */
    private static byte[] frameOffsetX;
    private static byte[] frameOffsetY;
    /**
     * Eight points indexed by swing state 0 to 7 that trace an oval of about 30 by 20 around the
     * actor, e.g. state 2 gives (0, 20) and state 4 gives (30, 0).
     */
    private static byte[] hitOffsetX;
    private static byte[] hitOffsetY;
    private static final String[] encodedNames = new String[1];

    /**
     * cycle, state and timer are cleared only for actors without a parent, while frame is set to 4
     * in every case.
     */
    public void resetCharacterState(final Actor obj) {
        if (obj.parent == null) {
            obj.cycle = (byte) 0;
            obj.state = (short) 0;
            obj.timer = (short) -1;
        }
        obj.frame = (byte) 4;
    }
    
    public void onUpdate(final MapMonster obj) {
    }
    
    public void onListUpdate(final Vector vector) {
    }
    
    public void onListRemoved(final Vector vector) {
    }
    
    /**
     * Subclasses that draw in another layer override this default of 1.
     */
    public int getZOrder() {
        return 1;
    }
    
    public void setLevel(final int n) {
    }
    
    /**
     * Terminal state is 20. States 12 to 19 only set frame and timer, and lower states also spawn
     * effects. n equal to 1 requires obj.parent to be non-null.
     */
    public static void updateAnimation(final Actor obj, final int n) {
        if (obj.state == 20) {
            obj.cycle = (byte) 0;
            obj.state = (short) 0;
            obj.timer = (short) 0;
            return;
        }
        if (obj.state == 17 || obj.state == 16 || obj.state == 18 || obj.state == 19) {
            obj.frame = (byte) 5;
            obj.timer = (short) 7;
            return;
        }
        if (obj.state == 15 || obj.state == 14) {
            obj.frame = (byte) 5;
            obj.timer = (short) 6;
            return;
        }
        if (obj.state == 13 || obj.state == 12) {
            obj.frame = (byte) 4;
            obj.timer = (short) 5;
            return;
        }
        obj.frame = (byte) 4;
        obj.timer = (short) 4;
        // The burst spacing is 20 minus state, so state 0 places the effects 20 pixels out and
        // state 5 places them 15 out, drawing them inward as the state rises. The actor gets left,
        // right and below points, and the parent gets all four.
        if (obj.state < 6) {
            EffectList.addFrontAt(obj.idX - (20 - obj.state), obj.idY - 4, 4);
            EffectList.addFrontAt(obj.idX + (20 - obj.state), obj.idY - 4, 4);
            EffectList.addFrontAt(obj.idX, obj.idY - 4 + (20 - obj.state), 4);
            if (n == 1) {
                Game.world.itemScroll = 20;
                EffectList.addFrontAt(obj.parent.idX - (20 - obj.state), obj.parent.idY - 4, 4);
                EffectList.addFrontAt(obj.parent.idX + (20 - obj.state), obj.parent.idY - 4, 4);
                EffectList.addFrontAt(obj.parent.idX, obj.parent.idY - 4 - (20 - obj.state), 4);
                EffectList.addFrontAt(obj.parent.idX, obj.parent.idY - 4 + (20 - obj.state), 4);
            }
        }
        // States 12 and up return earlier, so this fires only at states 0, 3, 6 and 9.
        if (obj.state % 3 == 0) {
            EffectList.addBackAt(obj.idX + SpriteTables.frameOffsetX[obj.direction], obj.idY + SpriteTables.frameOffsetY[obj.direction], 11);
        }
    }
    
    public final void drawEffects(final Actor actor, final boolean scatter, final int n2, final int n3) {
        // updateAnimation changes state only at 20, resetting it to 0, so the state-13 test below
        // sees the same value it was given for every state other than 20.
        updateAnimation(actor, n3);
        if (actor.state == 13) {
            // The seed is the current time in milliseconds, so calls within the same millisecond
            // get the same offset; nextInt() % 20 ranges from -19 to 19.
            final Random random = new Random(System.currentTimeMillis());
            int n4 = 0;
            int n5 = 0;
            if (scatter) {
                n4 = (n5 = random.nextInt() % 20);
            }
            // With scatter on, directions 0 and 1 keep only the horizontal offset n4 and the other
            // directions keep only the vertical offset n5; with scatter off both stay 0.
            if (actor.direction != 0 && actor.direction != 1 || !scatter) {
                n4 = 0;
            }
            else {
                n5 = 0;
            }
            if (actor.parent != null) {
                // Only parents with objectType 1 are cast to MapMonster, so other parent types
                // skip the sound-specific effects.
                if (actor.parent.objectType == 1) {
                    if (actor.soundIndex == 0) {
                        EffectList.addBackAt(actor.parent.idX + n4, actor.parent.idY - 10 + n5, 11);
                        ((MapMonster)actor.parent).updateOffset();
                    }
                    else if (actor.soundIndex == 2) {
                        EffectList.addBackAt(actor.parent.idX + n4, actor.parent.idY - 10 + n5, 12);
                        ((MapMonster)actor.parent).landOnGround();
                    }
                }
                actor.parent.effectState = 2;
                if (n3 == 0) {
                    EffectList.addFrontAt(actor.parent.idX - 10 + n4, actor.parent.idY - 25 + n5, 14);
                    EffectList.addFrontAt(actor.parent.idX + 10 + n4, actor.parent.idY - 25 + n5, 14);
                    EffectList.addFrontAt(actor.parent.idX + n4, actor.parent.idY - 25 - 10 + n5, 14);
                }
                // Integer division by n2, e.g. damage 90 with n2 3 shows 30; n2 of 0 throws
                // ArithmeticException. Damage of 0 or 2000000 shows no number.
                if (actor.damage != 0 && actor.damage != 2000000) {
                    Game.world.showText(new StringBuffer(SpriteTables.encodedNames[0]).append(actor.damage / n2).toString(), 0, actor.parent.idX, actor.parent.idY - 15, -1, -2);
                }
                // The name is looked up only for a nonzero index below the table length.
                if (actor.soundIndex != 0 && actor.soundIndex < SoundCue.soundNames.length) {
                    Game.world.showText(SoundCue.soundNames[actor.soundIndex], 0, actor.parent.idX, actor.parent.idY - 15, 2, -2);
                }
            }
        }
    }
    
    /**
     * Terminal state is 15. States 9 to 14 only set timing, and states 0 to 8 also spawn effects
     * at the direction's offset.
     */
    public static void updateWalk(final Actor obj) {
        if (obj.state == 15) {
            obj.cycle = (byte) 0;
            obj.state = (short) 0;
            obj.timer = (short) 0;
            return;
        }
        if (obj.state == 14 || obj.state == 13) {
            obj.frame = (byte) 5;
            obj.timer = (short) 7;
            return;
        }
        if (obj.state == 12 || obj.state == 11) {
            obj.frame = (byte) 5;
            obj.timer = (short) 6;
            return;
        }
        if (obj.state == 10 || obj.state == 9) {
            obj.frame = (byte) 4;
            obj.timer = (short) 5;
            return;
        }
        // Within 0 to 8 this fires at states 0 and 5.
        if (obj.state % 5 == 0) {
            EffectList.addBackAt(obj.idX + SpriteTables.offsetXMinus[obj.direction], obj.idY + SpriteTables.offsetYMinus[obj.direction], 16);
        }
        // Fires at states 0 and 7. The four points sit 30 minus state from the offset, i.e. 30 at
        // state 0 and 23 at state 7.
        if (obj.state % 7 == 0) {
            EffectList.addFrontAt(obj.idX + SpriteTables.offsetXMinus[obj.direction] + 30 - obj.state, obj.idY + SpriteTables.offsetYMinus[obj.direction], 17);
            EffectList.addFrontAt(obj.idX + SpriteTables.offsetXMinus[obj.direction] - 30 + obj.state, obj.idY + SpriteTables.offsetYMinus[obj.direction], 17);
            EffectList.addFrontAt(obj.idX + SpriteTables.offsetXMinus[obj.direction], obj.idY + SpriteTables.offsetYMinus[obj.direction] + 30 - obj.state, 17);
            EffectList.addFrontAt(obj.idX + SpriteTables.offsetXMinus[obj.direction], obj.idY + SpriteTables.offsetYMinus[obj.direction] - 30 + obj.state, 17);
        }
        obj.frame = (byte) 4;
        obj.timer = (short) 4;
    }
    
    /**
     * Terminal state is 16. States 0 to 3 draw behind the actor and 4 to 7 in front, following the
     * hit-offset oval. States 8 and 9 draw nothing.
     */
    public static void updateSwing(final Actor obj) {
        if (obj.state == 16) {
            obj.cycle = (byte) 0;
            obj.state = (short) 0;
            obj.timer = (short) 0;
            return;
        }
        if (obj.state >= 14 && obj.state < 16) {
            obj.frame = (byte) 5;
            obj.timer = (short) 7;
            return;
        }
        if (obj.state == 13 || obj.state == 12) {
            obj.frame = (byte) 5;
            obj.timer = (short) 6;
            return;
        }
        if (obj.state == 11 || obj.state == 10) {
            obj.frame = (byte) 4;
            obj.timer = (short) 5;
            return;
        }
        if (obj.state < 4) {
            EffectList.addBackAt(obj.idX + SpriteTables.hitOffsetX[obj.state], obj.idY - 10 + SpriteTables.hitOffsetY[obj.state], 15);
        }
        else if (obj.state < 8) {
            EffectList.addFrontAt(obj.idX + SpriteTables.hitOffsetX[obj.state], obj.idY - 10 + SpriteTables.hitOffsetY[obj.state], 15);
        }
        obj.frame = (byte) 4;
        obj.timer = (short) 4;
    }
    
    /**
     * Terminal state is 8, with no effects spawned; it steps frame and timer in the same pattern
     * as updateDeath.
     */
    public static void updateHurt(final Actor obj) {
        if (obj.state == 8) {
            obj.cycle = (byte) 0;
            obj.state = (short) 0;
            obj.timer = (short) 0;
            return;
        }
        if (obj.state >= 6 && obj.state < 8) {
            obj.frame = (byte) 5;
            obj.timer = (short) 7;
            return;
        }
        if (obj.state == 5 || obj.state == 4) {
            obj.frame = (byte) 5;
            obj.timer = (short) 6;
            return;
        }
        if (obj.state == 3 || obj.state == 2) {
            obj.frame = (byte) 4;
            obj.timer = (short) 5;
            return;
        }
        obj.frame = (byte) 4;
        obj.timer = (short) 4;
    }
    
    /**
     * Same thresholds as updateHurt. States 0 and 1 fall through to frame 4 and timer 4.
     */
    public static void updateDeath(final Actor obj) {
        if (obj.state == 8) {
            obj.cycle = (byte) 0;
            obj.state = (short) 0;
            obj.timer = (short) 0;
            return;
        }
        if (obj.state == 7 || obj.state == 6) {
            obj.frame = (byte) 5;
            obj.timer = (short) 7;
            return;
        }
        if (obj.state == 5 || obj.state == 4) {
            obj.frame = (byte) 5;
            obj.timer = (short) 6;
            return;
        }
        if (obj.state == 3 || obj.state == 2) {
            obj.frame = (byte) 4;
            obj.timer = (short) 5;
            return;
        }
        obj.frame = (byte) 4;
        obj.timer = (short) 4;
    }
    
    /**
     * Returns 1 through 5 unchanged and maps anything else to 0; for example 5 gives 5 and -1
     * gives 0.
     */
    private static int indexToStep(final int n) {
        switch (n) {
            case 4: {
                return 4;
            }
            case 1: {
                return 1;
            }
            case 2: {
                return 2;
            }
            case 3: {
                return 3;
            }
            case 5: {
                return 5;
            }
            default: {
                return 0;
            }
        }
    }
    
    // XOR-decodes s with a rotating key, then splits it into length-prefixed strings stored from index n2.
    private static void decodeStrings(final String s, final int n, final String[] array, int n2) {
        final char[] charArray = s.toCharArray();
        for (int i = 0; i < charArray.length; ++i) {
            int n3;
            // Seven key words cycle by position, each XORed with the caller's n.
            switch (i % 7) {
                case 0: {
                    n3 = 34235;
                    break;
                }
                case 1: {
                    n3 = 36033;
                    break;
                }
                case 2: {
                    n3 = 54368;
                    break;
                }
                case 3: {
                    n3 = 53205;
                    break;
                }
                case 4: {
                    n3 = 60535;
                    break;
                }
                case 5: {
                    n3 = 53399;
                    break;
                }
                default: {
                    n3 = 25551;
                    break;
                }
            }
            charArray[i] ^= (char)(n ^ n3);
        }
        int j = 0;
        while (j < charArray.length) {
            final char c = charArray[j];
            j++;
            // c is the record length read from the prefix char; the next record starts right after
            // these c chars.
            array[n2] = new String(charArray, j, c).intern();
            j += c;
            n2++;
        }
    }
    
    static {
        // Runs first in the initializer, filling encodedNames before drawEffects can read slot 0.
        decodeStrings("", 12119, SpriteTables.encodedNames, 0);
        final int n = 2912 << 16 | 22497;
        stepTable = new int[] {3, 3, 3, 3, 4, 4, 5, 6, 7, 8, 8};
        offsetX4 = new byte[] {-2, 2, 20, -20};
        offsetX5 = new byte[] {-30, -30, -30, -30};
        offsetX6 = new byte[] {-2, 2, -8, 8};
        offsetX7 = new byte[] {-10, -30, -10, -10};
        offsetXMinus = new byte[] {-2, 2, -14, 14};
        offsetYMinus = new byte[] {-2, -28, -10, -10};
        frameOffsetX = new byte[] {-10, 10, 10, -10};
        frameOffsetY = new byte[] {-30, -26, -30, -30};
        hitOffsetX = new byte[] {-30, -15, 0, 15, 30, 15, 0, -15};
        hitOffsetY = new byte[] {0, 13, 20, 13, 0, -13, -20, -13};
    }
}
