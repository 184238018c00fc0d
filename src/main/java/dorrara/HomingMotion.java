/*
 * Steers a point toward a Fighter, turning at most 15 degrees per update and speeding up as it
 * goes. launch places it and takes a starting angle from a facing and a speed from speedTable.
 * Each update then re-aims at the target's mid-height, moves x and y, and looks up a direction
 * index whose frame size and offset are copied into dirX and dirY. alive becomes true once the
 * target is missing or reached, or once age passes 60.
 */
package dorrara;

public final class HomingMotion {
    public HomingMotion() {
        direction = 0;
        tracking = false;
        alive = false;
    }

    public final void setAngle(int newAngle) {
        angle = newAngle;
        // Shifting right by 10 divides speed times the trig value by 1024, which gives the
        // per-update velocity.
        velocityX = (speed * Trig.cos(angle)) >> 10;
        velocityY = (speed * Trig.sin(angle)) >> 10;
    }

    public final void launch(int kind, int startX, int startY, int facing, Fighter newTarget) {
        x = startX;
        y = startY;
        target = newTarget;
        // A facing outside 0 to 3 leaves the previous angle in place.
        switch (facing) {
        case 0:
            angle = 90;
            break;

        case 1:
            angle = 270;
            break;

        case 2:
            angle = 180;
            break;

        case 3:
            angle = 0;
            break;
        }

        if (kind == 20)
            kind = 2;
        // kind must be 0 to 10, or 20, which uses entry 2. For example, kind 1 gives 256 * 60 =
        // 15360, and kind 2 gives 2048.
        speed = (short) (256 * speedTable[kind]);
        age = 0;
        velocityX = (speed * Trig.cos(angle)) >> 10;
        velocityY = (speed * Trig.sin(angle)) >> 10;
    }

    public final void update() {
        if (target == null) {
            alive = true;
            return;
        }
        int dx = target.idX - x;
        int dy = target.idY - (target.height >> 1) - y;
        age++;
        // The flight ends within 16 pixels on both axes, or on the 61st update.
        if ((Trig.abs(dx) < 16 && Trig.abs(dy) < 16) || age > 60) {
            alive = true;
            return;
        }
        int targetAngle = Trig.atan2(dx, dy);
        // The angle turns only while the target lies within 90 degrees ahead or more than 64
        // pixels away (64 squared is 4096). It snaps to the target angle when the gap is under 15
        // degrees, and otherwise steps 15 degrees toward the shorter side.
        if (Math.abs(targetAngle - angle) < 90 || dx * dx + dy * dy > 4096) {
            if (Math.abs(targetAngle - angle) < 15)
                angle = targetAngle;
            else if ((targetAngle - angle >= 0 && targetAngle - angle < 180) || targetAngle
                            - angle < -180)
                angle = Trig.normalizeAngle(angle
                        + 15);
            else
                angle = Trig.normalizeAngle(angle
                        - 15);
        }

        // The speed ramp adds 1024 per update. Starting from 2048, speed reaches 8192 after 6
        // updates.
        if (!tracking && speed < 8192)
            speed += 1024;
        velocityX = (speed * Trig.cos(angle)) >> 10;
        velocityY = (speed * Trig.sin(angle)) >> 10;
        // The remaining offset is added to the velocity before the divide. For example, dx 2048
        // with velocityX 1024 moves x by 3.
        int stepX = (dx + velocityX) >> 10;
        x += stepX;
        int stepY = (dy + velocityY) >> 10;
        y += stepY;
        int moveAngle = Trig.atan2(stepX, -stepY);
        direction = AnimatedEffect
                .findAngleIndex(moveAngle);
        dirX = AnimatedEffect.frameSizes[direction];
        dirY = AnimatedEffect.frameOffsets[direction];
    }

    public int x;

    public int y;

    public int direction;

    public Fighter target;

    private int angle;

    private int velocityX;

    private int velocityY;

    private short speed;

    public int age;

    public boolean tracking;

    public boolean alive;

    public int dirX;

    public int dirY;

    private static short speedTable[];

    static {
        speedTable = (new short[] { 1, 60, 8, 1, 1, 16, 60, 18,
                60, 1, 1 });
    }

    private static int mapCaseToCodeE(int caseId) {
        switch (caseId) {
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
}
