/*
 * Drives a map monster through a small state machine that update steps once per tick. aiState
 * selects a looping run, walk or idle frame cycle, a one-shot attack sequence that hits the queued
 * targets and then falls back to walking, or a state that scatters twinkle particles around the
 * sprite. setPath enters the attack state and setVelocity enters the particle state. The
 * constructor builds frame tables that map each tick counter value to a row of the sprite sheet,
 * and paint draws that row with queued overlays, particles and effects.
 */
package dorrara;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Frame tables are indexed by the facing direction, so it must stay within 0 to 3. Rows 2 and 3 hold the
 * same frames, and paint mirrors row 3.
 */
public final class AnimatedSprite3 extends MapMonster {

    /**
     * Puts the sprite into state 5, the particle-spawning case of update; the velocity itself is
     * not stored here.
     */
    public final void setVelocity(int dx, int dy) {
        aiState = 5;
    }

    /**
     * Holds the twinkle particles spawned in state 5; update advances each one and drops it once
     * its visible flag becomes true, and paint draws the rest.
     */
    private Vector particles2 = new Vector();

    /**
     * Advances the particles, the shared tasks, the current state's animation and the effects, in
     * that order, so the frame picked here is the one paint draws next.
     */
    public final void update() {
        int i;
        for (i = 0; i < particles2.size(); ++i) {
            TwinkleSprite particle;
            if ((particle = (TwinkleSprite) particles2.elementAt(i)) != null) {
                particle.update();
                if (particle.visible) {
                    particles2.removeElement(particle);
                    // effectsDone is raised only when a removal empties the list, so a list that
                    // starts empty never sets it.
                    if (particles2.size() == 0) {
                        effectsDone = true;
                    }
                }
            }
        }
        updateTasks();
        switch (aiState) {
            // States 0, 2 and 4 loop, with timer2 wrapping to 0 after the last entry; the 10-entry
            // run row shows each of its two frames for five ticks. States without a case, such as
            // 1, leave frame unchanged.
            case 0:
                timer2 = (short) (timer2 + 1);
                if (timer2 > runFrames[direction].length - 1) {
                    timer2 = 0;
                }
                frame = runFrames[direction][timer2];
                break;
            case 2:
                timer2 = (short) (timer2 + 1);
                if (timer2 > walkFrames[direction].length - 1) {
                    timer2 = 0;
                }
                frame = walkFrames[direction][timer2];
                // Only a living sprite moves by wandering; a dead one keeps cycling walk frames in
                // place.
                if (!dead) {
                    wander();
                }
                break;
            case 3:
                // Sequence index 2 reuses the row 0 table because jumpFrames has only rows 0 and
                // 1. Each table has 16 entries, so the hit fires once, on the tick timer2 reaches
                // 9, and the attack kind passed on is 3 or 4.
                timer2 = (short) (timer2 + 1);
                // hit every target seven frames before the sequence ends
                if (timer2 == jumpFrames[sequenceIndex == 2 ? 0 : sequenceIndex][direction].length - 7) {
                    for (i = 0; i < sequences.size(); ++i) {
                        Fighter arrow = (Fighter) sequences.elementAt(i);
                        Game.world.attack(this, arrow, (sequenceIndex == 2 ? 0 : sequenceIndex) + 3);
                    }
                }
                // Past entry 15 the counter resets and the state returns to walking, but frame is
                // not set on that tick, so the last attack frame is painted once more.
                if (timer2 > jumpFrames[sequenceIndex == 2 ? 0 : sequenceIndex][direction].length - 1) {
                    timer2 = 0;
                    aiState = 2;
                } else {
                    frame = jumpFrames[sequenceIndex == 2 ? 0 : sequenceIndex][direction][timer2];
                }
                break;
            case 4:
                timer2 = (short) (timer2 + 1);
                if (timer2 > idleFrames[direction].length - 1) {
                    timer2 = 0;
                }
                frame = idleFrames[direction][timer2];
                break;
            case 5: {
                frame = 0;
                // spawnCounter is reset only in the constructor, so the sprite spawns at most 15
                // particles in its lifetime, and later entries into state 5 add none.
                if (spawnCounter < 15) {
                    spawnCounter = (byte) (spawnCounter + 1);
                    Random rand = new Random(System.currentTimeMillis());
                    // Trig.abs yields the magnitude, so x lands in idX-12..idX+12 and y in
                    // idY-30..idY+4.
                    particles2.addElement(new TwinkleSprite(
                            idX - 12 + Trig.abs(rand.nextInt() % 25),
                            idY - 30 + Trig.abs(rand.nextInt() % 35),
                            0));
                }
            }
            break;
        }
        updateEffects();
    }

    /**
     * Draws a 40-pixel-high strip from the top of the sheet, frameY wide and shifted left by
     * offsetX, then a 16-pixel icon whose source column is animFrames[kindIndex] times 16; a value
     * of 3 gives source x 48. Any exception ends the drawing silently.
     */
    public final void paintFrame(Graphics g, int px, int py) {
        try {
            if (GameResources.handlers[typeIndex] == null || GameResources.handlers[typeIndex].image == null) {
                return;
            }
            g.drawRegion(GameResources.handlers[typeIndex].image, 0, 0, GameResources.handlers[typeIndex].frameY, 40, Sprite.TRANS_NONE, px - GameResources.handlers[typeIndex].offsetX, -10, 0);
            g.drawRegion(GameResources.arrowImage, animFrames[kindIndex] << 4, 0, 16, 16, Sprite.TRANS_NONE, px - 15, 23, Graphics.TOP | Graphics.LEFT);
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Starts the attack: the vector is read as Fighter targets when the hit fires, motion is
     * zeroed, and timer2 restarts so the hit lands on its fixed tick.
     */
    public final void setPath(Vector sequences, byte sequenceIndex) {
        this.sequences = sequences;
        aiState = 3;
        velocityY = 0;
        velocityX = 0;
        timer2 = 0;
        this.sequenceIndex = sequenceIndex;
    }

    public final void loadFromSpawn(SpawnInfo lsn) {
        super.loadFromSpawn(lsn);
    }

    public final void knockBack(BaseSprite lsn) {
        super.knockBack(lsn);
    }

    /**
     * Returns step unchanged for 1 to 5 and 0 for anything else; both 7 and -1 give 0.
     */
    private static int mapStep(int step) {
        switch (step) {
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

    public final void updateOffset() {
    }

    /**
     * Draws back to front: pendingTasks, the body frame, then tasks, and then particles.
     * Everything except drawEffects is skipped while dead.
     */
    public final void paint(Graphics g) {
        if (!dead) {
            if (GameResources.handlers[typeIndex] != null && GameResources.handlers[typeIndex].image != null) {
                if (pendingTasks != null) {
                    for (int i = 0; i < pendingTasks.size(); i++) {
                        ((CachedSprite) pendingTasks.elementAt(i)).paintCached(g, idX, idY);
                    }
                }
                // Sheet frames are stacked vertically, frameWidth apart, so frame 12 with a
                // frameWidth of 30 starts at source y 360. The frame is anchored by its bottom
                // centre, 10 pixels below idY.
                g.drawRegion(GameResources.handlers[typeIndex].image, 0, frame * GameResources.handlers[typeIndex].frameWidth, GameResources.handlers[typeIndex].frameY, GameResources.handlers[typeIndex].frameWidth, direction == 3 ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE,
                        idX, idY + 10, Graphics.BOTTOM | Graphics.HCENTER);
                if (tasks != null) {
                    for (int i = 0; i < tasks.size(); i++) {
                        ((CachedSprite) tasks.elementAt(i)).paintCached(g, idX, idY);
                    }
                }
            }
            int size = particles2.size();
            for (int k = 0; k < size; k++) {
                TwinkleSprite particle;
                if ((particle = (TwinkleSprite) particles2.elementAt(k)) != null) {
                    particle.draw(g);
                }
            }
        }
        drawEffects(g);
    }

    /**
     * Targets of the current attack, set by setPath.
     */
    private Vector sequences = new Vector();
    private byte sequenceIndex;
    private byte[][] walkFrames;
    private byte[][] idleFrames;
    private byte[][] runFrames;
    private byte[][][] jumpFrames;
    /**
     * Counts the particles spawned so far, capped at 15 by update.
     */
    private byte spawnCounter;

    /**
     * Walk rows show two frames for four ticks each, jump rows have 16 entries, and idle rows
     * repeat one frame. homeX and homeY take idX and idY as they stand when this constructor runs.
     */
    public AnimatedSprite3() {
        byte[][] frames1 = walkFrames = new byte[4][];
        frames1[0] = new byte[]{
                10, 10, 10, 10, 11, 11, 11, 11
        };
        frames1[1] = new byte[]{
                19, 19, 19, 19, 20, 20, 20, 20
        };
        frames1[2] = new byte[]{
                1, 1, 1, 1, 2, 2, 2, 2
        };
        frames1[3] = new byte[]{
                1, 1, 1, 1, 2, 2, 2, 2
        };

        runFrames = new byte[4][];
        runFrames[0] = new byte[]{
                9, 9, 9, 9, 9, 10, 10, 10, 10, 10
        };
        runFrames[1] = new byte[]{
                18, 18, 18, 18, 18, 19, 19, 19, 19, 19
        };
        runFrames[2] = new byte[]{
                0, 0, 0, 0, 0, 1, 1, 1, 1, 1
        };
        runFrames[3] = new byte[]{
                0, 0, 0, 0, 0, 1, 1, 1, 1, 1
        };

        // The two jump sets share their first eight entries and differ from entry 8 onward, where
        // the hit occurs.
        jumpFrames = new byte[2][][];
        byte[][] frames2 = jumpFrames[0] = new byte[4][];
        frames2[0] = new byte[]{
                12, 12, 12, 12, 12, 12, 12, 12, 15, 15,
                16, 16, 16, 16, 16, 16
        };
        frames2[1] = new byte[]{
                21, 21, 21, 21, 21, 21, 21, 21, 24, 24,
                25, 25, 25, 25, 25, 25
        };
        frames2[2] = new byte[]{
                3, 3, 3, 3, 3, 3, 3, 3, 6, 6,
                7, 7, 7, 7, 7, 7
        };
        frames2[3] = new byte[]{
                3, 3, 3, 3, 3, 3, 3, 3, 6, 6,
                7, 7, 7, 7, 7, 7
        };

        frames2 = jumpFrames[1] = new byte[4][];
        frames2[0] = new byte[]{
                12, 12, 12, 12, 12, 12, 12, 12, 13, 13,
                14, 14, 14, 14, 14, 14
        };
        frames2[1] = new byte[]{
                21, 21, 21, 21, 21, 21, 21, 21, 22, 22,
                23, 23, 23, 23, 23, 23
        };
        frames2[2] = new byte[]{
                3, 3, 3, 3, 3, 3, 3, 3, 4, 4,
                5, 5, 5, 5, 5, 5
        };
        frames2[3] = new byte[]{
                3, 3, 3, 3, 3, 3, 3, 3, 4, 4,
                5, 5, 5, 5, 5, 5
        };

        idleFrames = new byte[4][];
        idleFrames[0] = new byte[]{
                17, 17, 17
        };
        idleFrames[1] = new byte[]{
                26, 26, 26
        };
        idleFrames[2] = new byte[]{
                8, 8, 8
        };
        idleFrames[3] = new byte[]{
                8, 8, 8
        };

        spawnCounter = 0;
        homeX = idX;
        homeY = idY;
    }
}
