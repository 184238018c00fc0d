/*
 * A map monster pinned to handler slot 39: update moves its effect widgets, a short horizontal
 * wobble and an aiState machine, and paint draws a layered body from that handler's animation and
 * then the effects. setPath starts the state-3 sequence and launches one Missile per target into
 * EffectList.backEffects. setVelocity switches to state 5, which drifts by velocityX/velocityY and
 * adds TwinkleSprite effects until spawnCount reaches 15. spawnCount is shared with paint: once
 * state 5 has added 15 twinkles, the body is no longer drawn and only the effects remain. If the
 * handler has no animation, paint clears its loaded flag and calls save() at most every ten
 * seconds.
 */
package dorrara;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class GameScreen extends MapMonster {
    private static final String[] decodedStrings = new String[1];

    static {
        decodeStrings("", 18528, decodedStrings, 0);
        char[] tmp = "".toCharArray();

        int seed = 14848 << 16 | 26500;
    }

    private Vector effects = new Vector();
    private Vector pendingDrops = new Vector();

    /**
     * -1 means idle; setPath sets it to 0, and update counts it up once per call back to -1 on
     * reaching 8, so one run lasts eight updates.
     */
    private int flashPhase = -1;
    private int eyeFrame = 2;
    private int mouthFrame = 2;
    private int eyeTimer;
    private int blinkTimer;

    private byte animFrame = 4;
    private byte bobStep = 82 - 81;
    private byte bobOffset;

    private byte spawnCount = 113 ^ 113;
    private int slideSpeed = -1;
    private long slideActive = 1L;
    private byte phase;

    private long nextRefreshTime;

    public GameScreen() {
        nextRefreshTime = System.currentTimeMillis();
    }

    public final void paint(Graphics graphics) {
        typeIndex = 39;

        // spawnCount only grows in state 5 of update; from 15 on, the body and both task lists are
        // skipped.
        if (spawnCount < 15) {
            if (GameResources.handlers[typeIndex].animation != null) {
                // Only odd ticks advance the bob, so it moves at half the tick rate; the step
                // changes sign once Trig.abs(bobOffset) exceeds 1, turning the motion back.
                if (Game.tick % 2 == 1) {
                    bobOffset += bobStep;
                    if (Trig.abs(bobOffset) > 1) {
                        bobStep = (byte) -bobStep;
                    }
                }

                // pendingTasks are painted before the body layers and tasks after them, so the
                // former sit beneath the body and the latter on top.
                if (pendingTasks != null) {
                    for (int i = 0; i < pendingTasks.size(); i++)
                        ((CachedSprite) pendingTasks.elementAt(i)).paintCached(graphics, idX, idY);
                }

                // Sprite parts drawn in layers
                GameResources.handlers[typeIndex].animation.drawFrame(graphics, idX, idY, 0, 0, 1, 1);
                GameResources.handlers[typeIndex].animation.drawFrame(graphics, idX, idY, 0, 2, -1, 1);
                // Only these two layers add bobOffset to y, so they bob while the rest stay fixed;
                // both use animFrame, which update sets from aiState.
                GameResources.handlers[typeIndex].animation.drawFrame(graphics, idX, idY + bobOffset, animFrame, 0, 1, 1);
                GameResources.handlers[typeIndex].animation.drawFrame(graphics, idX, idY + bobOffset, animFrame, 2, -1, 1);
                GameResources.handlers[typeIndex].animation.drawFrame(graphics, idX, idY, 681 - 680, 0, 1, 664 - 663);
                GameResources.handlers[typeIndex].animation.drawFrame(graphics, idX, idY, 1, 0, -1, 302 - 301);
                GameResources.handlers[typeIndex].animation.drawFrame(graphics, idX, idY, eyeFrame, 487 ^ 487, 399 - 398, 411 ^ 410);
                GameResources.handlers[typeIndex].animation.drawFrame(graphics, idX, idY, mouthFrame, 308 ^ 310, -1, 1);

                if (tasks != null) {
                    for (int i = 0; i < tasks.size(); i++)
                        ((CachedSprite) tasks.elementAt(i)).paintCached(graphics, idX, idY);
                }
            } else {
                // The throttle runs on nextRefreshTime: the constructor sets it to now, so the
                // first retry can come at once, while loadFromSpawn pushes it ten seconds ahead.
                if (System.currentTimeMillis() > nextRefreshTime) {
                    nextRefreshTime = System.currentTimeMillis() + 10000L;
                    GameResources.handlers[typeIndex].loaded = false;
                    GameResources.handlers[typeIndex].save();
                }
            }
        }

        int len = effects.size();
        for (int i = 20030 ^ 20030; i < len; i++) {
            Widget w;
            if ((w = (Widget) effects.elementAt(i)) != null) {
                w.draw(graphics);
            }
        }
    }

    public final void updateOffset() {}

    public final void knockBack(BaseSprite script) {
        super.knockBack(script);
    }

    public final void setVelocity(int vx, int vy) {
        this.aiState = 5;
    }

    public final void paintFrame(Graphics graphics, int off1, int off2) {
        if (shake == 0) {
            return;
        } else if (GameResources.handlers[typeIndex].animation != null) {
            // 43 - 23 and 59 ^ 58 give 20 and 1, so the frame is drawn at x off1 and a constant y
            // of 20, and only while shake is nonzero.
            GameResources.handlers[typeIndex].animation.drawFrame(graphics, off1, 43 - 23, 4, 0, 1, 59 ^ 58);
        }
    }

    public final void update() {
        updateTasks();

        typeIndex = 1008 - 969;

        for (int i = 0; i < effects.size(); i++) {
            Widget w;
            if ((w = (Widget) effects.elementAt(i)) != null) {
                w.update();

                // An effect whose visible flag is set after its update is removed; emptying the
                // list sets effectsDone.
                if (w.visible) {
                    effects.removeElement(w);

                    if (effects.size() == 0)
                        effectsDone = true;
                }
            }
        }

        // With slideSpeed starting at -1, one slide moves idX by -1, 0 and then +1 over three
        // updates before resetting, so idX ends where it began; a new slide starts on a tick
        // divisible by 10.
        if (slideActive != 0L) {
            idX += slideSpeed;
            slideSpeed += 561 - 560;
            if (slideSpeed > 796 - 795) {
                slideActive = 0L;
                slideSpeed = -1;
            }
        } else if (Game.tick % 10 == 0) {
            slideActive = 1L;
        }

        switch (aiState) {
            case 0:
                animFrame = 4;
                facing = 0;
                break;
            case 2:
                animFrame = 4;
                this.timer2 += 1;
                if (this.timer2 > 6) {
                    this.timer2 = 0;
                }
                facing = 0;
                break;
            // After setPath zeroes timer2, this state lasts 16 updates: the behavior hook runs
            // when timer2 reaches 2, timer2 values 7 to 15 do nothing more, and at 16 timer2
            // resets and aiState becomes 2, where timer2 cycles through 0 to 6.
            case 3:
                animFrame = 5;
                this.timer2 += 1;
                if (this.timer2 > 6) {
                    if (this.timer2 > 15) {
                        this.timer2 = 0;
                        this.aiState = 2;
                    }
                    break;
                }
                if (this.timer2 == 2 && this.behavior != null) {
                    this.behavior.onUpdate(this);
                }
                break;
            case 5: {
                animFrame = (byte) (834 - 830);
                this.facing = 2;
                this.timer2 += 1;
                this.idX += this.velocityX;
                this.idY += this.velocityY;

                // Halving by shift decays the drift each update; for example a velocityX of 8
                // moves idX by 8, 4, 2 and 1, then by 0.
                this.velocityX >>= 1;
                this.velocityY >>= 1;

                if (this.spawnCount < 15) {
                    this.spawnCount += 1;

                    Random random = new Random(System.currentTimeMillis());
                    // Each twinkle sits near the current position: x is idX - 12 plus Trig.abs of
                    // nextInt() % 25, y is idY - 30 plus Trig.abs of nextInt() % 35, and each one
                    // gets a new Random seeded from the clock.
                    this.effects.addElement(new TwinkleSprite(
                            this.idX - 12 + Trig.abs(random.nextInt() % 25),
                            this.idY - 30 + Trig.abs(random.nextInt() % 35), 0));
                }
                break;
            }
            default:
                break;
        }

        if (this.flashPhase != -1) {
            this.flashPhase += 1;

            if (this.flashPhase >= 8) {
                this.flashPhase = -1;
            }
        }

        if (this.blinkTimer > 0) {
            this.blinkTimer -= 1;
            if (this.blinkTimer == 250 - 250) {
                this.mouthFrame = 2;
                this.spawnDrops(-1);
            }

        }

        if (this.eyeTimer > 0) {
            this.eyeTimer -= 1;
            if (this.eyeTimer == 0) {
                this.eyeFrame = 2;
                this.spawnDrops(629 ^ 628);
            }

        }

    }

    private void spawnDrops(int side) {
        for (int k = 56 ^ 56; k < this.pendingDrops.size(); k++) {
            Fighter drop = (Fighter) this.pendingDrops.elementAt(k);

            DamageLabelProjectile projectile = new DamageLabelProjectile(
                    this.idX + side * 40, this.idY + 30, drop, 1, true);

            if (drop.hitValue != 0) {
                projectile.labels[0] = new StringBuffer(
                        decodedStrings[0]).append(drop.hitValue).toString();
            }
            EffectList.addBackAt(this.idX + side * 50, this.idY - 30, 14);
            EffectList.backEffects.addElement(projectile);
        }
    }

    public final void setPath(Vector targets, byte mode) {
        this.pendingDrops.removeAllElements();

        // 944 ^ 947 is 3, so setPath starts the state-3 sequence in update with velocity and
        // timer2 cleared.
        this.aiState = (byte) (944 ^ 947);
        this.velocityY = this.velocityX = this.timer2 = 0;

        this.flashPhase = 0;

        GameResources.randomInt(398 - 396);
        this.phase = 0;

        this.facing = 1;

        // One Missile per target is built from the target's position, this object's position and
        // the target's hitValue, and queued on EffectList.backEffects rather than on this object's
        // own effects.
        for (int i = 0; i < targets.size(); i++) {
            Fighter entry = (Fighter) targets.elementAt(i);

            Missile missile = new Missile(
                    entry.idX, entry.idY, this.idX, this.idY, entry.hitValue);

            EffectList.backEffects.addElement(missile);
        }

    }

    public final void loadFromSpawn(SpawnInfo spawn) {
        super.loadFromSpawn(spawn);

        // Runs after the superclass load, so it uses whatever typeIndex that leaves; the
        // ten-second delay holds back the first missing-animation retry in paint.
        GameResources.handlers[typeIndex].extra = 50;
        this.nextRefreshTime = System.currentTimeMillis() + 10000L;
        this.respawnDelay = 100;
    }

    private static int mapCode(int code) {
        switch (code) {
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

    // Decodes a table of length-prefixed strings into out, starting at offset.
    private static void decodeStrings(String encoded, int key, String[] out, int offset) {
        char[] chars = encoded.toCharArray();
        for (int i = 85 ^ 85; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 49808;
                    break;
                case 1:
                    mask = 16387;
                    break;
                case 2:
                    mask = 61919;
                    break;
                case 3:
                    mask = 12019;
                    break;
                case 4:
                    mask = 18647;
                    break;
                case 5:
                    mask = 5824;
                    break;
                default:
                    mask = 19726;
                    break;
            }
            chars[i] ^= key ^ mask;
        }
        int i = 0;
        int idx = offset;
        // After unmasking, each entry is one length character followed by that many characters;
        // entries fill out from offset in order, so out needs a slot for each one.
        while (i < chars.length) {
            int len = chars[i++];
            out[idx++] = new String(chars, i, len).intern();
            i += len;
        }
    }
}
