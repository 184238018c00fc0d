/*
 * Holds the state and per-tick behaviour shared by fighting actors. update runs the attached map
 * effects, advances particles and applies the hop and knockback physics, then defers to
 * BaseSprite.update. Two CachedSprite lists, tasks and pendingTasks, are kept unique by frameId
 * and pruned by updateTasks; any entry with flags 1 makes isIdle and isDone false. shake is
 * lowered by hits and by timed decay, and landing with it at or below 0 destroys the actor.
 */
package dorrara;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class Fighter extends BaseSprite {

    public int depth;
    public int timer;
    public int shake;
    public int state;
    public int verticalSpeed;
    public int gravity;
    public int velocityX;
    public int velocityY;
    public int offsetX;
    public int offsetY;
    public short hp;
    public short maxHp;
    public short speed;
    public short armor;
    public short defense;
    public int energy;
    public int coins;
    public int ammo;
    public int score;
    public byte phase;
    public byte facing;
    public byte layer;
    public byte level = -1;
    public Vector sprites = new Vector();
    public boolean dead = false;
    public Vector tasks = new Vector();
    public Vector pendingTasks = new Vector();
    public Vector particles = new Vector();
    public static Random random = new Random(System.currentTimeMillis());
    /**
     * Counts down from 36 during timed decay and is reset to 36 whenever a cycle ends.
     */
    public short shakeCount = 36;
    public boolean shakeRequested;
    public int shakeStep;
    /**
     * Stays 0 until the first decay tick, so the first check after shakeStep turns positive fires
     * at once.
     */
    public long lastShakeTime;
    public int shakeDamage;
    public boolean frozen;
    public byte flag;
    public byte aiState;
    public short direction;
    public byte effectState;
    public int groupId;
    // Read by PageLoader's target filters (modes 5 and 8); no readable code sets them yet.
    public boolean loaded;
    public int delayTicks;
    public int itemCount;
    public int drawOffsetX;
    public int drawOffsetY;
    /** Damage of the hit under way, shown where it lands (2000000: no number). */
    public int hitValue;

    public void setDepth(int depth) {
        this.depth = depth;
        timer = 20;
    }

    /**
     * Tasks are unique by frameId. Type 0 adds m only when no task has that id, type 1 rewinds an
     * existing match by zeroing lastTime and adds nothing, and any other type does nothing.
     */
    public final void addTask(CachedSprite m, int type) {

        for (int i = 0; i < tasks.size(); ++i) {

            CachedSprite existing = (CachedSprite) tasks.elementAt(i);
            if (existing.frameId == m.frameId) {

                if (type == 1) {

                    existing.lastTime = 0L;
                }

                return;
            }
        }

        if (type == 0) {

            tasks.addElement(m);
        }
    }

    /**
     * Applies the same rules as addTask to pendingTasks.
     */
    public final void addPendingTask(CachedSprite m, int type) {
        for (int i = 0; i < pendingTasks.size(); ++i) {

            CachedSprite existing = (CachedSprite) pendingTasks.elementAt(i);
            if (existing.frameId == m.frameId) {

                if (type == 1) {

                    existing.lastTime = 0L;
                }

                return;
            }
        }

        if (type == 0) {

            pendingTasks.addElement(m);
        }
    }

    public final void setShake(int shake) {
        this.shake = shake;
    }

    public final void updateTasks() {
        int i;
        CachedSprite task;
        if (tasks != null) {
            for (i = 0; i < tasks.size(); ++i) {
                task = (CachedSprite) tasks.elementAt(i);
                task.update();
                if (task.isFinished()) {
                    tasks.removeElementAt(i);
                }
            }
        }

        if (pendingTasks != null) {
            for (i = 0; i < pendingTasks.size(); ++i) {
                task = (CachedSprite) pendingTasks.elementAt(i);
                task.update();
                if (task.isFinished()) {
                    pendingTasks.removeElementAt(i);
                }
            }
        }

    }

    public void onShake(int dx, int dy) {

    }

    /**
     * A pending request restarts the decay state and reports an offset derived from the position.
     * Otherwise shake decays every shakeStep seconds, losing shakeDamage each time.
     */
    public void updateShake() {

        if (shakeRequested) {

            shake = 0;
            shakeRequested = false;
            shakeStep = 0;
            lastShakeTime = 0L;
            shakeCount = 36;
            shakeDamage = 0;
            // Computes (idX - 5) << 1, since subtraction binds tighter than the shift. Both parts
            // are halved together: idX 30, idY 10 gives 50, 10, then 25, 5, then 12, 2, then 6, 1.
            int dx = idX - 5 << 1;
            int dy = idY - 5 << 1;

            // halve the offset until both parts lie within -10..10
            for (; dx > 10 || dy > 10 || dx < -10 || dy < -10; dx >>= 1, dy >>= 1) {
            }

            onShake(dx, dy);
        } else {

            // A shakeStep of 0 disables decay. The count drops by shakeStep per tick, so step 4
            // ends a cycle after nine ticks.
            if (System.currentTimeMillis() - lastShakeTime >= shakeStep * 1000 && shakeStep > 0) {

                shake -= shakeDamage;
                shakeCount -= shakeStep;
                lastShakeTime = System.currentTimeMillis();
                if (shakeCount == 0) {

                    shakeStep = 0;
                    shakeCount = 36;
                }

                // Shake is floored at 1 here, so decay alone never leaves it at or below 0.
                if (shake <= 0) {

                    shake = 1;
                    shakeDamage = 0;
                    shakeStep = 0;
                    shakeCount = 36;
                }
            }
        }
    }

    public final void updateEffects() {

        if (sprites.size() > 0) {
            for (int i = 0; i < sprites.size(); i++) {

                MapEffect sprite = (MapEffect) sprites.elementAt(i);
                sprite.update();
            }
        }
    }

    public void update() {

        updateEffects();
        updateParticles();

        // While verticalSpeed is negative it adds gravity, which grows by 1 per tick, and clamps
        // at 0. After updateOffset (-3, -5) it runs -8, -12, -15, -17, -18, -18, -17, -15, -12,
        // -8, -3, then 0 on the twelfth tick.
        if (verticalSpeed < 0) {

            verticalSpeed += gravity;
            gravity += 1;
            if (verticalSpeed > 0) {

                verticalSpeed = 0;
            }
        }

        offsetX += velocityX;
        offsetY += velocityY;

        // Velocities decay by 1 per tick while feeding the offsets. Only once both are 0 are the
        // offsets halved toward 0, and a negative offset goes straight to 0.
        if (velocityX > 0) {

            velocityX -= 1;
        }

        if (velocityX < 0) {

            velocityX += 1;
        }

        if (velocityY > 0) {

            velocityY -= 1;
        }

        if (velocityY < 0) {

            velocityY += 1;
        }

        if (velocityX == 0 && velocityY == 0) {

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

        super.update();
    }

    public void paint(Graphics g) {
        drawEffects(g);
    }

    public final void drawEffects(Graphics g) {

        if (sprites.size() > 0) {
            for (int i = 0; i < sprites.size(); i++) {

                MapEffect sprite = (MapEffect) sprites.elementAt(i);
                sprite.paint(g);
            }
        }
    }

    public void updateOffset() {

        verticalSpeed = -3;
        gravity = -5;
    }

    public void knockBack(BaseSprite targ) {

        verticalSpeed = -3;
        gravity = -3;
        // Pushes away from targ with twice the position gap, then halves both parts until each is
        // within ±4: a gap of 10, 0 gives 20, 10, 5 and ends at 2, 0.
        velocityX = (short) (idX - targ.idX << 1);
        velocityY = (short) (idY - targ.idY << 1);

        while (velocityX > 4 || velocityY > 4 ||
                velocityX < -4 || velocityY < -4) {

            velocityX >>= 1;
            velocityY >>= 1;
        }
    }

    /**
     * Returns false while any task or pending task has flags 1, otherwise true unless dead or
     * frozen; isDone applies the same test.
     */
    public final boolean isIdle() {

        int i;
        if (tasks != null) {
            for (i = 0; i < tasks.size(); ++i) {

                CachedSprite task = (CachedSprite) tasks.elementAt(i);
                if (task.flags == 1) {
                    return false;
                }
            }
        }

        if (pendingTasks != null) {
            for (i = 0; i < pendingTasks.size(); ++i) {

                CachedSprite task = (CachedSprite) pendingTasks.elementAt(i);
                if (task.flags == 1) {
                    return false;
                }
            }
        }

        return !dead && !frozen;
    }

    public final boolean isDone() {
        int i;
        if (tasks != null) {
            for (i = 0; i < tasks.size(); ++i) {

                CachedSprite task = (CachedSprite) tasks.elementAt(i);
                if (task.flags == 1) {
                    return false;
                }
            }
        }

        if (pendingTasks != null) {
            for (i = 0; i < pendingTasks.size(); ++i) {

                CachedSprite task = (CachedSprite) pendingTasks.elementAt(i);
                if (task.flags == 1) {
                    return false;
                }
            }
        }

        return !dead && !frozen;
    }

    /**
     * Removing an element steps i and size back, so the element that slides into the freed slot is
     * still advanced this tick. Null entries are left in place.
     */
    public final void updateParticles() {
        int size = particles.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                AnimatedSprite particle = (AnimatedSprite) particles.elementAt(i);
                if (particle != null) {
                    particle.advance();
                    if (particle.finished) {
                        particles.removeElement(particle);
                        i--;
                        size--;
                    }
                }
            }
        }
    }

    /**
     * With useParticleOffset, each particle's priority is added to the y offset.
     */
    public final void drawParticles(Graphics graphics, int offsetX, int offsetY, boolean useParticleOffset) {
        int size = particles.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                AnimatedSprite particle = (AnimatedSprite) particles.elementAt(i);
                if (particle != null) {
                    particle.drawCurrentAt(graphics, offsetX, offsetY + (useParticleOffset ? (int) particle.priority : 0));
                }
            }
        }
    }

    public final void drawParticlesBelow(Graphics graphics, int offsetX, int offsetY, boolean useParticleOffset) {
        int size = particles.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                AnimatedSprite particle = (AnimatedSprite) particles.elementAt(i);
                if (particle != null) {
                    particle.drawCurrentAtAlt(graphics, offsetX, offsetY + (useParticleOffset ? (int) particle.priority : 0));
                }
            }
        }
    }

    /**
     * An existing particle with the same imageId only gets the new deadline. Otherwise a new one
     * is built with 0 in place of priority, and its loop delay is then set.
     */
    public final void spawnParticle(int imageId, int unused1, int unused2, long deadline, boolean looping, boolean attachToCamera, boolean isTrail, int priority, byte loopDelay, byte speed) {
        int size = particles.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                AnimatedSprite particle = (AnimatedSprite) particles.elementAt(i);
                if (particle != null && particle.imageId == imageId) {
                    particle.deadline = deadline;
                    return;
                }

            }
        }

        AnimatedSprite particle = new AnimatedSprite(imageId, deadline, looping, attachToCamera, isTrail, 0, speed);
        particle.setLoopDelay(loopDelay);
        particles.addElement(particle);
    }

    /**
     * Uses the same lookup as spawnParticle, but a new particle gets the two-argument constructor.
     */
    public final void refreshParticle(int imageId, int unused1, int unused2, long deadline) {
        int size = particles.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                AnimatedSprite particle = (AnimatedSprite) particles.elementAt(i);
                if (particle != null && particle.imageId == imageId) {
                    particle.deadline = deadline;
                    return;
                }
            }
        }

        AnimatedSprite particle = new AnimatedSprite(imageId, deadline);
        particles.addElement(particle);
    }

    /**
     * Returns true when no non-null particle is looping, which includes an empty list.
     */
    public final boolean hasFinishedParticle() {
        for (int i = 0; i < particles.size(); i++) {
            AnimatedSprite particle = (AnimatedSprite) particles.elementAt(i);
            if (particle != null && particle.looping) {
                return false;
            }
        }
        return true;
    }

    public final void resetGravity() {
        // Gives a hop deeper than landOnGround's, bottoming out at -14.
        verticalSpeed = -4;
        gravity = -4;
    }

    public final void landOnGround() {
        // Gives a small hop (-4, -5, -5, -4, -2, then 0); if shake is already at or below 0,
        // destroy() marks the actor dead.
        verticalSpeed = -2;
        gravity = -2;
        if (shake <= 0) {
            destroy();
        }
    }

    public final int getState() {
        return state;
    }

    public final int getMoveState() {
        return aiState;
    }

    public final short getSpeed() {
        return speed;
    }

    public final int getHp() {
        return hp;
    }

    public final void takeHit(int damage) {
        // Hits lower shake, and landOnGround compares the result with 0.
        shake -= damage;
    }

    /** The hit under way lands: the actor flinches (its {@link #hitValue} has been shown by the caller). */
    public void takeHit() {
        effectState = 2;
        updateOffset();
    }

    public void destroy() {
        dead = true;
    }

    public byte getKind() {
        // Subclasses override this; the base reports 0.
        return (byte) 0;
    }

    /** The name shown for this actor; none by default. */
    public String getName() {
        return "";
    }

    public final byte getFlag() {
        return flag;
    }

    public final short getDefense() {
        return defense;
    }

    /**
     * Returns the direction this actor faces: 0 down, 1 up, 2 left, 3 right.
     */
    public final short getDirection() {
        return direction;
    }
}
