/*
 * Drives an animated map creature. paint draws a centred background image, the cached sprites in
 * pendingTasks, one frame from the handler sheet for typeIndex, the sprites in tasks, and then
 * each twinkle in effects. update advances and prunes the twinkles, decays a bounce, a push
 * velocity and the draw offsets, counts down timer, and then runs a state machine on aiState: 0
 * shows a still frame, 2 alternates frames and wanders, 3 emits text and homing particles, 4 does
 * nothing, and 5 drifts and sparkles. paint shows whichever animIndex update last chose, unless a
 * bounce overrides it.
 */
package dorrara;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class EffectScene extends MapMonster {

    /**
     * Twinkles owned by this creature; update removes each one once its visible flag turns true,
     * and effectsDone is set when the last one goes.
     */
    private Vector effects = new Vector();
    /**
     * Transform passed to drawRegion, indexed by frame / 4; after the static block it holds {0,
     * 2}, so frames must lie in 0..7.
     */
    private static int[] projectiles;
    /**
     * Counts twinkles spawned in state 5; it is never reset in this class, so at most 15 are ever
     * added.
     */
    private byte idleFrames = 0;

    public final void paint(Graphics graphics) {
        // During a bounce (verticalSpeed non-zero), animIndex flips between 0 and 1 on every
        // paint, whatever the state machine set.
        if (verticalSpeed != 0) {
            animIndex++;
            if (animIndex > 1) {
                animIndex = 0;
            }
        }
        if (GameResources.handlers[typeIndex] != null) {
            byte frame = MapMonster.frameTable[GameResources.handlers[typeIndex].type][direction][animIndex];
            graphics.drawImage(GameResources.bgImage, idX, idY, Graphics.HCENTER | Graphics.VCENTER);
            if (pendingTasks != null) {
                for (int i = 0; i < pendingTasks.size(); i++) {
                    ((CachedSprite) pendingTasks.elementAt(i)).paintCached(graphics, idX, idY);
                }
            }
            // The sheet is read as a vertical strip: the source y is (frame % 4) * frameWidth, the
            // region is frameY wide and frameWidth high, and frames 4..7 use transform 2, which is
            // MIDP's Sprite.TRANS_MIRROR. Anchor 0 draws from the top-left corner.
            graphics.drawRegion(GameResources.handlers[typeIndex].image, 0, 
                    (frame % 4) * GameResources.handlers[typeIndex].frameWidth, 
                    GameResources.handlers[typeIndex].frameY, 
                    GameResources.handlers[typeIndex].frameWidth, 
                    projectiles[frame / 4], 
                    idX - GameResources.handlers[typeIndex].offsetX + offsetX, 
                    idY - GameResources.handlers[typeIndex].offsetY + verticalSpeed + offsetY, 0);
            if (tasks != null) {
                for (int i = 0; i < tasks.size(); i++) {
                    ((CachedSprite) tasks.elementAt(i)).paintCached(graphics, idX, idY);
                }
            }
        }
        // The size is read once before the loop, and null entries are skipped.
        Vector effectsSnapshot = effects;
        int count = effectsSnapshot.size();
        for (int i = 0; i < count; i++) {
            TwinkleSprite effect;
            if ((effect = (TwinkleSprite) effectsSnapshot.elementAt(i)) != null) {
                effect.draw(graphics);
            }
        }
    }

    public final void updateOffset() {
    }

    public final void knockBack(BaseSprite sprite) {
        super.knockBack(sprite);
    }

    /**
     * dx and dy are not stored; state 5 moves by the velocityX and velocityY fields already set.
     */
    public final void setVelocity(int dx, int dy) {
        aiState = 5;
    }

    public final void update() {
        for (int i = 0; i < effects.size(); i++) {
            TwinkleSprite effect;
            if ((effect = (TwinkleSprite) effects.elementAt(i)) != null) {
                effect.update();
                if (effect.visible) {
                    effects.removeElement(effect);
                    if (effects.size() == 0) {
                        effectsDone = true;
                    }
                }
            }
        }
        updateTasks();
        // A negative verticalSpeed rises toward 0 by a growing gravity. For example, -10 with
        // gravity 1 goes to -9, -7, -4 and then 0, where it is clamped.
        if (verticalSpeed < 0) {
            verticalSpeed += gravity;
            gravity++;
            if (verticalSpeed > 0) {
                verticalSpeed = 0;
            }
        }
        // Each velocity adds to its offset and then steps one toward zero. A velocityX of 3 adds
        // 3, 2 and 1, for an offset of 6.
        offsetX += ((Fighter) this).velocityX;
        offsetY += ((Fighter) this).velocityY;
        if (((Fighter) this).velocityX > 0) {
            ((Fighter) this).velocityX--;
        }
        if (((Fighter) this).velocityX < 0) {
            ((Fighter) this).velocityX++;
        }
        if (((Fighter) this).velocityY > 0) {
            ((Fighter) this).velocityY--;
        }
        if (((Fighter) this).velocityY < 0) {
            ((Fighter) this).velocityY++;
        }

        // Once both velocities are zero, offsets halve while above 1; 6 becomes 3, then 1, then 0.
        // A negative offset drops straight to 0.
        if (((Fighter) this).velocityX == 0 && ((Fighter) this).velocityY == 0) {
            if (offsetX > 1) {
                offsetX >>= 1;
            } else {
                offsetX = 0;
            }
            if (offsetY > 1) {
                offsetY >>= 1;
            } else {
                offsetY = 0;
            }
        }

        // On expiry, depth is clamped to at least 0, and shake is lowered to depth (or forced to
        // it when depth is 0). A resulting shake of 0 moves the creature to state 4, where update
        // does no more.
        if (timer > 0) {
            timer--;
            if (timer == 0) {
                if (depth < 0) {
                    depth = 0;
                }
                if (shake > depth || depth == 0) {
                    shake = depth;
                }
                if (shake == 0) {
                    aiState = 4;
                }
            }
        }

        switch (aiState) {
            case 0 :
                animIndex = 0;
                return;
            case 2 :
                // timer2 cycles 1..6, 0, so animIndex is 1 for four calls and 0 for three.
                timer2++;
                if (timer2 > 6) {
                    timer2 = 0;
                }
                if (timer2 > 2) {
                    animIndex = 1;
                } else {
                    animIndex = 0;
                }
                wander();
                return;
            case 3 :
                animIndex = 2;
                timer2++;
                // Starting from timer2 0, this fires at 3 and at 9, and the state returns to 2 at
                // 11, giving two emissions per cycle.
                if (timer2 % 6 == 3) {
                    String sound = null;
                    if (spawnId != 0) {
                        // The text is encodedStrings[0] followed by spawnId when spawnId is
                        // non-zero, otherwise encodedStrings[1]. It appears 15 pixels above the
                        // bottom of parent.
                        sound = new StringBuffer(encodedStrings[0]).append(spawnId).toString();
                        Game.world.showText(sound, 0, parent.idX, parent.idY + parent.height - 15, 1, -2);
                    } else {
                        sound = encodedStrings[1];
                        Game.world.showText(sound, 0, parent.idX, parent.idY + parent.height - 15, 1, -2);
                    }
                    HomingParticle particle;
                    // Unmirrored frames (below 4) spawn the particle 20 pixels left of the
                    // creature, mirrored ones 20 pixels right.
                    if (MapMonster.frameTable[GameResources.handlers[typeIndex].type][direction][animIndex] < 4) {
                        particle = new HomingParticle(parent, idX - 20, idY - 30);
                    } else {
                        particle = new HomingParticle(parent, idX + 20, idY - 30);
                    }
                    EffectList.backEffects.addElement(particle);
                }
                if (timer2 > 10) {
                    timer2 = 0;
                    aiState = 2;
                    return;
                }
                break;
            case 4 :
                return;
            case 5 :
                animIndex = 3;
                timer2++;
                idX += velocityX;
                idY += velocityY;
                // Arithmetic shifts halve positive velocities down to 0, but a negative velocity
                // stops at -1 and keeps moving one pixel per call.
                velocityX >>= 1;
                velocityY >>= 1;
                if (idleFrames < 15) {
                    idleFrames++;
                    Random random = new Random(System.currentTimeMillis());
                    // random.nextInt() % 25 lies between -24 and 24 before Trig.abs, and % 35
                    // between -34 and 34.
                    effects.addElement(new TwinkleSprite(idX - 12 + Trig.abs(random.nextInt() % 25), idY - 30 + Trig.abs(random.nextInt() % 35), 0));
                }
                return;
        }
    }

    /**
     * [0] is the prefix for the spawnId text and [1] the text used when spawnId is 0.
     */
    private static final String[] encodedStrings = new String[2];
    
    private static int selectConstant(int value) {
        switch (value) {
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

    // XOR-decodes a table of length-prefixed strings into target, starting at targetOffset
    private static void unpackStrings(String xorEncoded, int xorKey, String[] target, int targetOffset) {
        // Each char is XORed with one of seven constants chosen by i % 7 and with xorKey. In the
        // decoded chars, each record starts with a char giving its length, followed by that many
        // chars.
        char[] chars = xorEncoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int xor;
            switch (i % 7) {
                case 0:
                    xor = 22106;
                    break;
                case 1:
                    xor = 45924;
                    break;
                case 2:
                    xor = 64546;
                    break;
                case 3:
                    xor = 63611;
                    break;
                case 4:
                    xor = 45529;
                    break;
                case 5:
                    xor = 7560;
                    break;
                default:
                    xor = 33321;
                    break;
            }
            chars[i] = (char) (chars[i] ^ xor ^ xorKey);
        }

        for (int i = 0; i < chars.length; ) {
            int count = chars[i++];
            // A length that runs past the end throws IndexOutOfBoundsException, and more records
            // than target slots overflow target.
            target[targetOffset] = new String(chars, i, count).intern();
            i += count;
            targetOffset++;
        }
    }

    static {
        // Strings are decoded before projectiles is built; slot 0 of the table stays 0 (no
        // transform).
        unpackStrings("", 11393, encodedStrings, 0);
        int seed = 26168 << 16 | 21927;
        int[] table = new int[2];
        table[1] = 2;
        projectiles = table;
    }
}
