/*
 * A map monster that bobs up and down on a timed cycle. When it is handed a list of fighters, it
 * shows an aiming marker that moves out toward the first one and shows a number above each listed
 * fighter. update drives both the bob (swayOffset, offset, step, timer3) and the aim animation
 * (aimProgress), and paint reads the same fields to place the body frame and the marker. wander is
 * held back during the pause after each bob cycle, and setPath is ignored until a running aim
 * animation has finished.
 */
package dorrara;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AimingSprite extends MapMonster {
    private int offset;
    private int step;
    /**
     * Pause counter, set to 8 when a bob cycle ends and counted down only while away from home;
     * bobbing and wandering happen only while it is zero.
     */
    private int timer3;
    private int swayOffset;
    /**
     * Angle from this sprite to the aimed fighter as returned by Trig.atan2, later fed to Trig.cos
     * and Trig.sin in paint.
     */
    private int aimAngle;
    /**
     * Aim animation step; paint sees 0 to 11, because update clears aiming as soon as it reaches
     * 12.
     */
    private int aimProgress;
    private boolean atHome;
    private boolean aiming;
    private static byte[] frames;
    private static final String[] strings = new String[1];

    static {
        // Fills strings[0], which setPath uses as the prefix of each number it shows.
        decodeStrings("",
                9600,
                strings,
                0);
        int i = 30126 << 16 | 26402;

        // Sprite row for each attack direction
        byte[] buf = new byte[4];
        buf[1] = (byte) 1;
        buf[2] = (byte) 2;
        buf[3] = (byte) 2;
        // The rows are 0, 1, 2, 2, so directions 2 and 3 share a row and paint mirrors it for
        // direction 3.
        frames = buf;
    }

    public AimingSprite() {
        this.offset = 0;
        this.step = 1;
        this.timer3 = 0;
        this.atHome = false;
        this.drawOffsetY = 0;
    }

    @Override
    public final void paint(Graphics g) {
        if (!dead) {
            // The background is drawn centred on the sprite first, so every later layer sits on
            // top of it.
            g.drawImage(GameResources.bgImage, idX, idY,
                    Graphics.HCENTER | Graphics.VCENTER);

            if (pendingTasks != null) {
                for (int i = "".length(); i < pendingTasks.size(); i++) {
                    CachedSprite sprite = (CachedSprite) pendingTasks.elementAt(i);
                    sprite.paintCached(g, idX, idY);
                }
            }

            if (GameResources.handlers[typeIndex].image != null) {
                // Cuts a 20x31 cell from row frames[direction], so direction 1 starts at y 31.
                // Transform 2 mirrors the cell for direction 3, and subtracting swayOffset lifts
                // the body by the current bob height.
                g.drawRegion(GameResources.handlers[typeIndex].image, "".length(),
                        frames[direction]
                                * 31,
                        20,
                        31,
                        direction == 3 ? 2 : 0,
                        idX + offsetX,
                        (idY - swayOffset) + drawOffsetY + offsetY + height,
                        Graphics.HCENTER | Graphics.BOTTOM);

                if (aiming) {
                    // The marker distance grows by 10 every 3 aim ticks, and the >>10 scales the
                    // trig product down. The y value is negated because screen y grows downward.
                    // Example: aimProgress 7 gives 7/3 = 2, a radius factor of 20.
                    int dx = 10 * (aimProgress / 3) * Trig.cos(aimAngle) >> 10;
                    int dy = -(10 * (aimProgress / 3) * Trig.sin(aimAngle)) >> 10;

                    int aimX = idX + dx;
                    int aimY = idY + dy
                            - 25;

                    Image aimImg = GameResources.getFrameImage(
                            33);
                    // Frame 33 holds 14x14 cells stacked vertically. (11 - aimProgress)/3 picks
                    // cell 3 at the start and cell 0 at the end, so aimProgress 7 selects cell 1
                    // at y 14.
                    g.drawRegion(aimImg,
                            0,
                            ((11 - aimProgress) / 3)
                                    * 14,
                            14,
                            14,
                            0,
                            aimX,
                            aimY,
                            Graphics.HCENTER | Graphics.VCENTER);
                }

                if (tasks != null) {
                    for (int i = "".length(); i < tasks.size(); i++) {
                        CachedSprite sprite = (CachedSprite) tasks.elementAt(i);
                        sprite.paintCached(g, idX, idY);
                    }
                }
            }
        }

        // Effects are drawn even for a dead sprite, which skips all the drawing above.
        super.drawEffects(g);
    }

    @Override
    public final void update() {
        super.update();

        // While not paused, offset moves by 2 and turns back once it passes 4 either way, and
        // swayOffset adds it up. Starting at offset 0 and step 1, swayOffset goes 0, 2, 6, 12, 16,
        // 18, 18, 16, 12, 6, 2, 0 over twelve ticks. The tick that brings offset back to 0 with
        // step 1 starts an 8-tick pause.
        if (timer3 == 0) {
            swayOffset += offset;
            offset += step << 1;

            if (Trig.abs(offset) > 4)
                step = -step;

            if (offset == 0
                    && step == 1)
                timer3 = 8;
        }

        // The pause counts down only away from home, so a sprite standing on its target keeps its
        // pause and stops bobbing until it leaves.
        if (timer3 > 0 && !atHome) {
            timer3 -= 1;
        }

        // This is recomputed after the countdown, so the countdown uses the home state from the
        // previous tick.
        if (idX == targetX && idY == targetY) {
            atHome = true;
        } else {
            atHome = false;
        }

        // The aim animation advances once per tick and ends after 12 ticks; only then does setPath
        // accept a new target.
        if (!dead && aiming) {
            aimProgress += 1;

            if (aimProgress >= 12) {
                aiming = false;
                aimProgress = 0;
            }
        }
    }

    @Override
    public final void wander() {
        if (!isIdle())
            return;

        // Movement starts only while the sprite is bobbing, never during the pause after a cycle.
        if (timer3 == 0) {
            super.wander();
        }
    }

    @Override
    public final void setPath(Vector segments, byte attack) {
        if (aiming)
            return;

        int n = 0;

        // The first element must be a Fighter. An empty vector makes elementAt throw before aiming
        // is set.
        BaseSprite target = (Fighter) segments
                .elementAt(n);

        aiming = true;

        aimProgress = 0;

        // Screen y grows downward, so the y difference is negated to match the upward sense used
        // with Trig.sin in paint.
        aimAngle = Trig.atan2(target.idX - idX, -(target.idY - idY));

        if (segments.size() > n) {
            for (int i = n; i < segments.size(); i++) {
                Fighter actor = (Fighter) segments
                        .elementAt(i);
                if (actor != null) {
                    // shake is read before resetGravity, so the shown number is the value from
                    // before the reset. The text is placed 15 pixels above the fighter's idY +
                    // height.
                    int shake = actor.shake;
                    actor.resetGravity();

                    Game.world.showText(new StringBuffer(
                                    strings[0])
                                    .append(shake).toString(),
                            0,
                            actor.idX,
                            actor.idY
                                    + actor.height
                                    - 15,
                            1,
                            -2);
                }
            }
        }
    }

    private static int mapIndex(int index) {
        switch (index) {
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

    /**
     * Each char is XORed with key and with a constant chosen by its position modulo 7. The result
     * is read as records, each one length char followed by that many chars, and each record is
     * interned into target from index onward, so target needs a slot for every record.
     */
    private static void decodeStrings(String obf, int key, String[] target,
            int index) {
        char[] data = obf.toCharArray();

        int i = 0;
        while (i < data.length) {
            int mixedKey;
            switch (i % 7) {
            case 0:
                mixedKey = 27727;
                break;
            case 1:
                mixedKey = 64066;
                break;
            case 2:
                mixedKey = 23063;
                break;
            case 3:
                mixedKey = 47264;
                break;
            case 4:
                mixedKey = 62882;
                break;
            case 5:
                mixedKey = 10019;
                break;
            default:
                mixedKey = 35021;
                break;
            }

            data[i] ^= key ^ mixedKey;
            i++;
        }

        int start = 0;
        int out = index;

        while (start < data.length) {
            int len = data[start++];
            target[out] = new String(data, start,
                    len).intern();
            out++;
            start += len;
        }
    }
}
