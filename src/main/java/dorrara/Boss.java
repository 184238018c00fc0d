/*
 * A map monster that steps a per-tick animation state machine and draws itself from a shared
 * sprite sheet. update first advances its twinkle effects and tasks, then plays frames for aiState
 * 0 (rest), 2 (idle plus wander), 3 (attack), 4 (walk) or 5 (spawning twinkles). setPath moves it
 * into state 3 and setVelocity into state 5; a finished attack drops it back to state 2. paint
 * draws cached task sprites behind and in front of the body and then the twinkles, while
 * paintFrame draws a fixed portrait frame with an arrow icon. A static block fills a two-entry
 * string table, used for an image resource name and for the prefix of a text showing a target's
 * hitValue.
 */
package dorrara;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Boss extends MapMonster {

    /**
     * Once dead, only drawEffects runs. The body and tasks are skipped when the handler for
     * typeIndex or its image is missing, but the twinkles still draw.
     */
    public final void paint(Graphics g) {
        if (!dead) {
            // Draw base sprite
            if (GameResources.handlers[typeIndex] != null && GameResources.handlers[typeIndex].image != null) {
                // Tasks drawn behind the body
                if (pendingTasks != null) {
                    for (int i = 0; i < pendingTasks.size(); i++) {
                        ((CachedSprite) pendingTasks.elementAt(i)).paintCached(g, idX, idY);
                    }
                }
                // Frames are stacked vertically: the source y is frame times frameWidth, the width
                // is frameY and the height is frameWidth, so frame 5 with frameWidth 40 reads from
                // y 200. Direction 3 mirrors the sheet, and the body is centred 20 pixels above
                // idY.
                g.drawRegion(
                        GameResources.handlers[typeIndex].image,
                        0, // x
                        frame * GameResources.handlers[typeIndex].frameWidth, // y (frame aware)
                        GameResources.handlers[typeIndex].frameY, // width
                        GameResources.handlers[typeIndex].frameWidth, // height
                        direction == 3 ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE,
                        idX, idY - 20, // offset
                        Graphics.VCENTER | Graphics.HCENTER
                );

                // Tasks drawn in front of the body
                if (tasks != null) {
                    for (int i = 0; i < tasks.size(); i++) {
                        ((CachedSprite) tasks.elementAt(i)).paintCached(g, idX, idY);
                    }
                }
            }

            // Draw effects
            int size = effects.size();
            for (int i = 0; i < size; i++) {
                TwinkleSprite a = (TwinkleSprite) effects.elementAt(i);
                if (a != null) {
                    a.draw(g);
                }
            }
        }

        drawEffects(g);
    }

    /**
     * Draws a fixed 35-pixel-tall region starting at row 8 times frameWidth, shifted left by
     * offsetX. Any exception while drawing is swallowed, so a bad index just leaves the frame
     * undrawn.
     */
    public final void paintFrame(Graphics g, int x, int y) {
        try {
            if (GameResources.handlers[typeIndex] == null
                    || GameResources.handlers[typeIndex].image == null) {
                return;
            }
            // Sprite
            g.drawRegion(GameResources.handlers[typeIndex].image, 0, 8 * GameResources.handlers[typeIndex].frameWidth, GameResources.handlers[typeIndex].frameY, 35,
                    Sprite.TRANS_NONE /* no flip */, x - GameResources.handlers[typeIndex].offsetX, -5,
                    0);
            // The arrow sheet is cut into 16-pixel cells, so an animFrames value of 3 selects the
            // cell at x 48.
            g.drawRegion(GameResources.arrowImage, animFrames[kindIndex] << 4, 0, 16, 16,
                    Sprite.TRANS_NONE /* no flip */, x - 15, 23, Graphics.TOP | Graphics.LEFT);
        } catch (Exception e) {
            // Drawing errors are ignored
        }
    }

    // Effect list
    private java.util.Vector effects;
    // Targets of the current attack
    private java.util.Vector projectiles;
    // Animation frames, one row per direction
    private byte[][] idleFrames;
    private byte[][] walkFrames;
    private byte[][] restFrames;
    private byte[][][] attackFrames;
    // Number of effects spawned in state 5
    private byte spawnCount;
    /**
     * Selects the attack: 0 fires three effects at each target, 1 fires a homing shot at parent,
     * and 2 plays the attack row 0 without firing.
     */
    private byte actionType;

    public final void update() {
        for (int i = 0; i < effects.size(); i++) {
            final TwinkleSprite vector = (TwinkleSprite) effects.elementAt(i);
            if (vector != null) {
                vector.update();
                if (vector.visible) {
                    // A twinkle is dropped as soon as its visible flag is set after its update.
                    // effectsDone is raised when that removal empties the list.
                    effects.removeElement(vector);
                    if (effects.size() == 0) {
                        effectsDone = true;
                    }
                }
            }
        }
        updateTasks();

        switch (aiState) {
            case 0:
                // Rest animation
                timer2++;
                // Rest rows hold 10 entries, so timer2 cycles 0..9. For direction 0 that shows
                // frame 8 for five ticks, then frame 9 for five.
                if (timer2 > restFrames[direction].length - 1) {
                    timer2 = 0;
                }
                frame = restFrames[direction][timer2];
                break;
            case 2:
                // Idle animation
                timer2++;
                if (timer2 > idleFrames[direction].length - 1) {
                    timer2 = 0;
                }
                frame = idleFrames[direction][timer2];
                // Wandering happens only while alive; a dead boss still cycles its idle frames.
                if (!dead) {
                    wander();
                }
                break;
            case 3:
                // Attack animation
                timer2++;
                // The attack fires a few frames before the animation ends
                if (timer2
                        == attackFrames[(actionType == 2) ? 0 : actionType][direction].length - 7) {
                    // Attack rows are 16 long, so the shots fire when timer2 reaches 9. Type 2
                    // reads row 0 like type 0 but matches neither branch, so nothing fires.
                    if (actionType == 0) {
                        // Three shots at each target
                        for (int ii = 0; ii < this.projectiles.size(); ii++) {
                            final Fighter o = (Fighter) this.projectiles.elementAt(ii);
                            Camera.spawnEffect(7, this, o, this.idX - 20, this.idY - 50, o.hitValue, (byte) 2, 8);
                            Camera.spawnEffect(7, this, o, this.idX, this.idY - 30, o.hitValue, (byte) 2, 8);
                            Camera.spawnEffect(7, this, o, this.idX - 20, this.idY - 10, o.hitValue, (byte) 2, 8);
                            // Each target is hit once, after its three effects are spawned at
                            // three heights around the body.
                            o.takeHit();
                        }
                    } else if (actionType == 1) {
                        Game.world.itemScroll = 20;
                        // parent is the first target stored by setPath for type 1.
                        EffectList.frontEffects.addElement(new TrailHomingShot(this.parent, this.idX, this.idY, true));
                        // The text is skipped when parent's hitValue is 0 or 2000000; otherwise it
                        // reads stringTable[1] followed by the value, placed 15 pixels above
                        // parent.
                        if (this.parent.hitValue != 0 && parent.hitValue != 2000000) {
                            Game.world.showText(new StringBuffer(stringTable[1]).append(parent.hitValue).toString(), 0,
                                    parent.idX, parent.idY - 15, -1, -2);
                        }
                    }
                }
                // Past the last of the 16 frames, the boss returns to idle. The break skips the
                // frame assignment, so the last attack frame stays on screen for this tick.
                if (timer2 > attackFrames[(actionType == 2) ? 0 : actionType][direction].length - 1) {
                    timer2 = 0;
                    aiState = 2;
                    break;
                }
                frame = attackFrames[(actionType == 2) ? 0 : actionType][direction][timer2];
                break;
            case 4:
                // Walking animation
                timer2++;
                if (timer2 > walkFrames[direction].length - 1) {
                    timer2 = 0;
                }
                frame = walkFrames[direction][timer2];
                break;
            case 5:
                this.frame = 0;
                // Nothing in this class resets spawnCount after construction, so at most 15
                // twinkles are ever spawned.
                if (spawnCount < 15) {
                    this.spawnCount++;
                    // A new Random seeded with the current time is built on every tick. Its
                    // remainders by 25 and 35 lie in -24..24 and -34..34 before Trig.abs is
                    // applied.
                    final Random random = new Random(System.currentTimeMillis());
                    this.effects.addElement(new TwinkleSprite(this.idX - 12 + Trig.abs(random.nextInt() % 25),
                            this.idY - 30 + Trig.abs(random.nextInt() % 35), 0));
                }
                break;
            default:
                break;
        }
        updateEffects();
    }

    public final void updateOffset() {
    }

    public final void knockBack(final BaseSprite b) {
        super.knockBack(b);
    }

    /**
     * The x and y arguments are ignored; any call only switches to the twinkle-spawning state.
     */
    public final void setVelocity(int x, int y) {
        aiState = 5;
    }

    /**
     * The targets vector is kept by reference and read when the attack fires. Timer and velocity
     * are cleared so the attack always starts at frame index 0 with the boss standing still.
     */
    public final void setPath(Vector targets, byte type) {
        this.projectiles = targets;
        aiState = 3;
        velocityY = 0;
        velocityX = 0;
        this.timer2 = 0;
        this.actionType = type;
        // Type 1 needs a non-empty vector: elementAt(0) on an empty Vector throws
        // ArrayIndexOutOfBoundsException.
        if (type == 1) {
            parent = (Fighter) targets.elementAt(0);
        }
    }

    public final void loadFromSpawn(final SpawnInfo entity) {
        super.loadFromSpawn(entity);
    }

    /**
     * Maps 1 to 5 onto themselves and every other value, including negatives, to 0.
     */
    private static int normalizeType(int type) {
        switch (type) {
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
            default:
                return 0;
        }
    }

    // Phương thức khởi tạo
    public Boss() {
        effects = new java.util.Vector();
        projectiles = new java.util.Vector();
        // Each table has four rows indexed by direction. Rows 2 and 3 are equal because paint
        // mirrors direction 3.
        idleFrames = new byte[][]{
            new byte[]{11, 11, 11, 11, 12, 12, 12, 12},
            new byte[]{19, 19, 19, 19, 20, 20, 20, 20},
            new byte[]{3, 3, 3, 3, 4, 4, 4, 4},
            new byte[]{3, 3, 3, 3, 4, 4, 4, 4}
        };

        walkFrames = new byte[][]{
            new byte[]{10, 10, 10},
            new byte[]{18, 18, 18},
            new byte[]{2, 2, 2},
            new byte[]{2, 2, 2}
        };
        this.restFrames = new byte[][]{
            new byte[]{8, 8, 8, 8, 8, 9, 9, 9, 9, 9},
            new byte[]{16, 16, 16, 16, 16, 17, 17, 17, 17, 17},
            new byte[]{0, 0, 0, 0, 0, 1, 1, 1, 1, 1},
            new byte[]{0, 0, 0, 0, 0, 1, 1, 1, 1, 1}
        };
        // The first index is actionType 0 or 1, with type 2 read as 0. Both sets hold the same
        // frames, so the attack types differ only in what fires at timer2 9.
        this.attackFrames = new byte[][][]{
            new byte[][]{
                new byte[]{13, 13, 13, 13, 13, 13, 13, 13, 14, 14, 15, 15, 15, 15, 15, 15},
                new byte[]{21, 21, 21, 21, 21, 21, 21, 21, 22, 22, 23, 23, 23, 23, 23, 23},
                new byte[]{5, 5, 5, 5, 5, 5, 5, 5, 6, 6, 7, 7, 7, 7, 7, 7},
                new byte[]{5, 5, 5, 5, 5, 5, 5, 5, 6, 6, 7, 7, 7, 7, 7, 7}
            },
            new byte[][]{
                new byte[]{13, 13, 13, 13, 13, 13, 13, 13, 14, 14, 15, 15, 15, 15, 15, 15},
                new byte[]{21, 21, 21, 21, 21, 21, 21, 21, 22, 22, 23, 23, 23, 23, 23, 23},
                new byte[]{5, 5, 5, 5, 5, 5, 5, 5, 6, 6, 7, 7, 7, 7, 7, 7},
                new byte[]{5, 5, 5, 5, 5, 5, 5, 5, 6, 6, 7, 7, 7, 7, 7, 7}
            }
        };
        spawnCount = 0;
        actionType = 0;
    }

    private static final String[] stringTable = new String[2];
    static {
        // Fills both slots of stringTable from index 0. The first entry is then loaded as an
        // image, and an IOException only prints its stack trace.
        decodeStrings("",
                           4393,
                           stringTable,
                           0);
        int cacheSlot = (9451 - 75) << 16 | (15756 - 46) ^ 0x18d;
        try {
            Image.createImage(stringTable[0]);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Each char is XORed with key XOR one of seven constants chosen by its position mod 7, so
     * position 8 uses the case-1 constant. The result is read as entries, each a length char
     * followed by that many chars, which are interned into array from idx onward.
     */
    private static void decodeStrings(final String encoded, final int key, final String[] array, int idx) {
        final char[] s = encoded.toCharArray();
        int i = 0;
        while (i < s.length) {
            final int i2 = i % 7;
            int n = 0;
            switch (i2) {
                case 0: {
                    n = 9154;
                    break;
                }
                case 1: {
                    n = 35151;
                    break;
                }
                case 2: {
                    n = 35705;
                    break;
                }
                case 3: {
                    n = 16489;
                    break;
                }
                case 4: {
                    n = 11431;
                    break;
                }
                case 5: {
                    n = 8562;
                    break;
                }
                default: {
                    n = 55855;
                    break;
                }
            }
            s[i] ^= (char) (key ^ n);
            ++i;
        }
        // Each entry is a length char followed by that many chars
        int i2 = 0;
        while (i2 < s.length) {
            final char c = s[i2];
            array[idx++] = new String(s, i2 + 1, c).intern();
            // Skips the length char and its payload, so an entry of length 3 at index 0 puts the
            // next length char at index 4.
            i2 += c + 1;
        }
    }

}
