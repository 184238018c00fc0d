/*
 * Draws and animates one kind of map monster with a per-tick state machine on aiState. State 2
 * loops the idle frames for the current direction and wanders. State 3 plays the action frames
 * and, on the last one, applies an effect chosen by mode to every Fighter in targets, then returns
 * to state 2. setPath supplies targets and mode and enters state 3, while setVelocity enters state
 * 5, which emits up to 15 twinkle particles. paint draws the task sprites, the body frame, then
 * the particles, and every tick ends with updateEffects.
 */
package dorrara;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class MonsterSprite extends MapMonster {

    /**
     * TwinkleSprite particles added in state 5; update advances them and drops each one whose
     * visible flag turns true, and paint draws the rest.
     */
    private Vector particles4;

    /**
     * Fighters acted on when the state-3 action finishes; setPath replaces this with the caller's
     * Vector.
     */
    private Vector targets;

    private byte[][] idleFrames;

    private byte[][] actionFrames;

    /**
     * Caps state-5 particles at 15 over the object's lifetime; only the constructor sets it back
     * to zero.
     */
    private byte spawnCount;

    /**
     * Chosen by setPath: 0 spawns ripples at targets, 1 calls Camera.spawnMulti, and any other
     * value shows a damage label and sparks on each target.
     */
    private byte mode;
	static{decodeStrings("", 0x4ae3, decodedStrings = new String[1],
      0);
			String s = "";
			char ac[] = s.toCharArray();
			int i = 0x1a4c2afd;
}
    /**
     * Each frame row has six entries, so the idle loop and the action both last six updates. Idle
     * rows hold frames 0,0,0,1,1,1, except direction 1, which uses 4,4,4,5,5,5. The action holds
     * frame 6 for direction 1 and frame 2 for every other direction.
     */
    public MonsterSprite() {
        particles4 = new Vector();
        targets = new Vector();
        // Frames cycled in state 2, per direction.
        byte[][] fd = new byte[4][];


        byte[] frameIdle0 = new byte[6];
        frameIdle0[3] = (byte) 1;
        frameIdle0[4] = (byte) 1;
        frameIdle0[5] = (byte) 1;
        fd[0] = frameIdle0;


        byte[] frameIdle1 = new byte[6];
        frameIdle1[0] = (byte) 4;
        frameIdle1[1] = (byte) 4;
        frameIdle1[2] = (byte) 4;
        frameIdle1[3] = (byte) 5;
        frameIdle1[4] = (byte) 5;
        frameIdle1[5] = (byte) 5;
        fd[1] = frameIdle1;


        byte[] frameIdle2 = new byte[6];
        frameIdle2[3] = (byte) 1;
        frameIdle2[4] = (byte) 1;
        frameIdle2[5] = (byte) 1;
        fd[2] = frameIdle2;


        byte[] frameIdle3 = new byte[6];
        frameIdle3[3] = (byte) 1;
        frameIdle3[4] = (byte) 1;
        frameIdle3[5] = (byte) 1;
        fd[3] = frameIdle3;
        idleFrames = fd;


        // Action animation frames (4 directions, 6 frames each).
        byte[][] fd2 = new byte[4][];


        byte[] frameAtk4 = new byte[6];
        frameAtk4[0] = (byte) 2;
        frameAtk4[1] = (byte) 2;
        frameAtk4[2] = (byte) 2;
        frameAtk4[3] = (byte) 2;
        frameAtk4[4] = (byte) 2;
        frameAtk4[5] = (byte) 2;
        fd2[0] = frameAtk4;


        byte[] frameAtk3 = new byte[6];
        frameAtk3[0] = (byte) 6;
        frameAtk3[1] = (byte) 6;
        frameAtk3[2] = (byte) 6;
        frameAtk3[3] = (byte) 6;
        frameAtk3[4] = (byte) 6;
        frameAtk3[5] = (byte) 6;
        fd2[1] = frameAtk3;


        byte[] frameAtk2 = new byte[6];
        frameAtk2[0] = (byte) 2;
        frameAtk2[1] = (byte) 2;
        frameAtk2[2] = (byte) 2;
        frameAtk2[3] = (byte) 2;
        frameAtk2[4] = (byte) 2;
        frameAtk2[5] = (byte) 2;
        fd2[2] = frameAtk2;


        byte[] frameAtk1 = new byte[6];
        frameAtk1[0] = (byte) 2;
        frameAtk1[1] = (byte) 2;
        frameAtk1[2] = (byte) 2;
        frameAtk1[3] = (byte) 2;
        frameAtk1[4] = (byte) 2;
        frameAtk1[5] = (byte) 2;
        fd2[3] = frameAtk1;
        actionFrames = fd2;


        spawnCount = (byte) 0;
    }

    public final void paint(Graphics g) {
        // A dead monster skips its body and particles, but drawEffects below still runs.
        if (!dead) {
            // Without a loaded handler image the body and task sprites are skipped, but particles
            // are still drawn.
            if (GameResources.handlers[typeIndex] != null && GameResources.handlers[typeIndex].image != null) {
                if (pendingTasks != null) {
                    for (int i = 0xb0 ^ 0xb0; i < pendingTasks.size(); i++) {
                        ((CachedSprite) pendingTasks.elementAt(i)).paintCached(g, idX, idY);
                    }

                }

                // Frames are stacked vertically, so frame 3 starts at y = 3 * frameWidth.
                // Direction 3 is drawn mirrored, and the anchor puts the sprite's bottom centre on
                // (idX, idY), with pendingTasks drawn beneath and tasks on top.
                g.drawRegion(GameResources.handlers[typeIndex].image, 0, frame * GameResources.handlers[typeIndex].frameWidth, GameResources.handlers[typeIndex].frameY, GameResources.handlers[typeIndex].frameWidth, direction == 3 ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE, idX, idY, Graphics.HCENTER | Graphics.BOTTOM);
                if (tasks != null) {
                    for (int i = 76 - 76; i < tasks.size(); i++) {
                        ((CachedSprite) tasks.elementAt(i)).paintCached(g, idX, idY);
                    }

                }
            }
            int k = particles4.size();
            for (int j = 0x5f ^ 0x5f; j < k; j++) {
                TwinkleSprite particle;
                if ((particle = (TwinkleSprite) particles4.elementAt(j)) != null) {
                    particle.draw(g);
                }
            }

        }
        drawEffects(g);
    }

    public final void paintFrame(Graphics g, int x, int y) {
        try {
            if (GameResources.handlers[typeIndex] == null) {
                return;
            }
            if (GameResources.handlers[typeIndex].image == null) {
                return;
            }
            // Draws the current frame with its top-left corner at (x - offsetX, 0), then a
            // 16-pixel icon from arrowImage whose column is animFrames[kindIndex] * 16.
            g.drawRegion(GameResources.handlers[typeIndex].image, 0x95 ^ 0x95, frame * GameResources.handlers[typeIndex].frameWidth, GameResources.handlers[typeIndex].frameY, GameResources.handlers[typeIndex].frameWidth, Sprite.TRANS_NONE, x - GameResources.handlers[typeIndex].offsetX, 0xcd ^ 0xcd, 0);
            g.drawRegion(GameResources.arrowImage, animFrames[kindIndex] << 4, 0xd4 ^ 0xd4, 16, 16, Sprite.TRANS_NONE, x - 15, 23, Graphics.LEFT | Graphics.TOP);
        } catch (Exception e) {
            return;
        }
    }

    public final void updateOffset() {
    }

    public final void knockBack(BaseSprite parent) {
        super.knockBack(parent);
    }

    /**
     * Ignores both arguments and only switches to the particle state.
     */
    public final void setVelocity(int dirX, int dirY) {
        aiState = (byte) 5;
    }

    public final void update() {
        for (int i = 738 - 738; i < particles4.size(); i++) {
            TwinkleSprite particle;
            if ((particle = (TwinkleSprite) particles4.elementAt(i)) != null) {
                particle.update();
                if (particle.visible) {
                    particles4.removeElement(particle);
                    if (particles4.size() == 0) {
                        // The constant expression is nonzero, so effectsDone becomes true as soon
                        // as the last particle is removed.
                        effectsDone = (553 - 28 ^ 0x336) != 0;
                    }
                }
            }
        }
        updateTasks();
        switch (aiState) {
            case 0:
                if (direction != 1) {
                    frame = 0;
                } else {
                    frame = 4;
                }
                break;

            case 2:
                timer2 += 1;
                // timer2 runs 1 to 5, then wraps to 0, so the six-entry row repeats every six
                // updates.
                if (timer2 > idleFrames[direction].length - 1) {
                    timer2 = (short) 0;
                }
                frame = idleFrames[direction][timer2];
                if (!dead) {
                    wander();
                }
                break;

            case 3:
                timer2 += 1;
                // Because timer2 is incremented first, the five sparks around the body appear when
                // it reaches 3 and 6.
                if (timer2 % 3 == 0) {
                    EffectList.addFrontAt(idX - 20, idY - 14, 4);
                    EffectList.addFrontAt(idX + 20, idY - 14, 4);
                    EffectList.addFrontAt(idX - 20, idY - 4, 4);
                    EffectList.addFrontAt(idX + 20, idY - 4, 4);
                    EffectList.addFrontAt(idX, idY + 4, 4);
                }
                // In mode 0 the lead effect appears once, 10 px to the right when facing direction
                // 3 and to the left otherwise, and never when facing direction 1.
                if (mode == 0 && timer2 == 1) {
                    int iX = 0;
                    int iY = 0;
                    if (direction == 3) {
                        iX += 10;
                    } else {
                        iX += -10;
                    }
                    if (direction != 1) {
                        EffectList.addBackAt(idX + iX, idY + iY - 22, 37);
                    }
                }
                // After setPath zeroes timer2, the sixth update brings it to 6, which applies the
                // mode's effect and returns to state 2, where frame is then taken from entry 0.
                if (timer2 > actionFrames[direction].length - 1) {
                    if (mode == 0) {
                        for (int i = 0; i < targets.size(); i++) {
                            Fighter target = (Fighter) targets.elementAt(i);
                            int iX = 0;
                            int iY = 0;
                            if (direction == 3) {
                                iX += 10;
                            } else {
                                iX += -10;
                            }
                            EffectList.addBackAt(idX + iX, idY + iY - 22, 11);
                            // The ripple uses the same offset as the effect above and carries each
                            // target's own hitValue.
                            Game.world.spawnRipple(this, target, iX, iY - 22, direction, target.hitValue, 0);
                        }

                    } else if (mode == 1) {
                        for (int i = 607 - 607; i < targets.size(); i++) {
                            Camera.spawnMulti(this, (Fighter) targets.elementAt(i), 30);
                        }

                    } else {
                        for (int i = 0; i < targets.size(); i++) {
                            Fighter target2;
                            if ((target2 = (Fighter) targets.elementAt(i)) != null) {
                                // hitValue is read before resetGravity so that the label shows the
                                // value as it was before that call.
                                int damage = target2.hitValue;
                                target2.resetGravity();
                                Game.world.showText(new StringBuffer(decodedStrings[0]).append(damage).toString(), 0, target2.idX, target2.idY + target2.height - 15, 1, -2);
                                for (int k = 204 - 204; k < 10; k++) {
                                    // Ten sparks per target are placed from random offsets of
                                    // nextInt() % 25 and % 35, starting 12 px left of and 30 px
                                    // above the target's position.
                                    EffectList.addBackAt(target2.idX - 12 + Trig.abs(Fighter.random.nextInt() % 25), target2.idY - 30 + Trig.abs(Fighter.random.nextInt() % 35), 28);
                                }

                            }
                        }

                    }
                    timer2 = (short) 0;
                    aiState = (byte) 2;
                }
                frame = actionFrames[direction][timer2];
                break;

            case 4:
                if (direction == 1) {
                    frame = 7;
                } else {
                    frame = 3;
                }
                break;

            case 5:
                frame = 0;
                // Adds one particle per update until the limit is reached; later updates only hold
                // frame 0.
                if (spawnCount < 15) {
                    spawnCount += 1;
                    Random rand = new Random(System.currentTimeMillis());
                    int dx = -12;
                    int dy = -30;
                    particles4.addElement(new TwinkleSprite(idX + dx + Trig.abs(rand.nextInt() % 25), idY + dy + Trig.abs(rand.nextInt() % 35), 0));
                }
                break;
        }
        updateEffects();
    }

    public final void setPath(Vector track, byte action) {
        // The Vector is stored as given, so changes the caller makes to it show up when the action
        // finishes.
        targets = track;
        aiState = (byte) 3;
        // Zeroing timer2 makes the action start its frame count from the beginning, and zeroing
        // the velocities stops any movement.
        velocityX = velocityY = timer2 = (short) (0xaf ^ 0xaf);
        mode = action;
    }

    public final void loadFromSpawn(SpawnInfo pkt) {
        super.loadFromSpawn(pkt);
    }
	private static int mapIndex(int index)
{
    switch(index)
    {
        default:
            return 0x2fd ^ 0x2fd;

        case 4: // '\004'
            return 0x99 ^ 0x9d;

        case 2: // '\002'
            return 2;

        case 3: // '\003'
            return 3;

        case 1: // '\001'
            return 0xb5 ^ 0xb4;

        case 5: // '\005'
            return 0x335 ^ 0x330;
    }
}

// Unmasks raw with key and a seven-value cycle, then stores its length-prefixed strings into out from start.
private static void decodeStrings(String raw, int key, String out[], int start)
{
    char buf[] = raw.toCharArray();
    for(int i = 0; i < buf.length; i++)
    {
        int m;
        switch(i % 7)
        {
        case 0: // '\0'
            m = 0x1f20;
            break;

        case 1: // '\001'
            m = 0xd3c3;
            break;

        case 2: // '\002'
            m = 62607;
            break;

        case 3: // '\003'
            m = 37497;
            break;

        case 4: // '\004'
            m = 43516;
            break;

        case 5: // '\005'
            m = 0xa484;
            break;

        default:
            m = 49491;
            break;
        }
        // The mask for each char is key XOR the cycle value for its position mod 7.
        buf[i] ^= key ^ m;
    }

    int pos = 0;
    for(int idx = start; pos < buf.length; idx++)
    {
        // Each entry starts with a length char; out must have one free slot per entry from start
        // onward.
        int len = buf[pos++];
        out[idx] = (new String(buf, pos, len)).intern();
        pos += len;
    }

}

	private static final String decodedStrings[]; 

}
