/*
 * Runs a shared screen in which a sprite circles the screen centre on a widening orbit and leaves
 * a short animated trail. execute resets the orbit and the trail and restarts the timer. Each
 * onEnter call advances the angle, moves the sprite and ages the trail. Once setTarget has stored
 * a non-negative targetX, onEnter also sends the three target values at most once every 30
 * seconds. paint draws the trail and then the sprite over a black background.
 */
package dorrara;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class OrbitEffect extends BaseScreen {
    private static OrbitEffect instance;
    private int x;
    private int y;
    private int colour;
    private int angle;
    private int radius;
    private int lastTime;
    private Vector trail = new Vector();
    /**
     * -1 means no target yet; the send in onEnter happens only once targetX is 0 or more.
     */
    private int targetX = 686 - 687;
    private int targetY;
    private int targetZ;

    public static OrbitEffect getInstance() {
        if (instance == null) {
            return instance = new OrbitEffect();
        }
        return instance;
    }

    public final void setTarget(int targetX, int targetY, int targetZ) {
        this.targetX = targetX;
        this.targetY = targetY;
        this.targetZ = targetZ;
    }

    public final void onEnter() {
        // Compares whole seconds against lastTime, which is stored as int seconds both here and in
        // execute.
        if (targetX > (0x236 ^ 0xfffffdc9) && System.currentTimeMillis() / 1000L - lastTime > 30L) {
            this.lastTime = (int)(System.currentTimeMillis() / 1000L);
            ServerSender.getInstance().sendThreeShorts(targetX, targetY, targetZ);
        }
        // Steps 15 degrees per call and wraps at 360. angle2 trails angle by 15 degrees, so angle
        // 5 gives angle2 350.
        angle += 0x293 ^ 0x29c;
        if (angle >= (308 - 255 ^ 0x15d)) {
            angle -= 328 - 277 ^ 0x15b;
        }
        int angle2;
        if ((angle2 = angle - (315 - 135 ^ 0xbb)) < 0) {
            angle2 += 360;
        }
        // Products are shifted right by 10, which divides them by 1024; y is negated because
        // screen y grows downward.
        int dx = radius * Trig.cos(Trig.normalizeAngle(angle)) >> (0x30b ^ 0x301);
        int dy = -(radius * Trig.sin(Trig.normalizeAngle(angle))) >> 508 - 498;
        int dx2 = radius * Trig.cos(Trig.normalizeAngle(angle2)) >> 79 - 69;
        int dy2 = -(radius * Trig.sin(Trig.normalizeAngle(angle2))) >> (0x369 ^ 0x363);
        // Radius grows by 1 per call, from 5 set in execute up to 30.
        if (radius < (765 - 408 ^ 0x17b)) {
            radius += 634 - 633;
        }
        x = Game.centerX + dx;
        y = Game.centerY + dy;
        // The index comes from the direction from the point 15 degrees behind to the current
        // point.
        int index = AnimatedEffect.findAngleIndex(
                Trig.atan2(x - (Game.centerX + dx2), -(y - (Game.centerY + dy2))));
        colour = AnimatedEffect.frameSizes[index];
        colour = AnimatedEffect.frameOffsets[index];
        trail.addElement(new PacketHeader(x, y));
        for (int segmentIndex = 175 - 175; segmentIndex < trail.size(); segmentIndex++) {
            PacketHeader segment = (PacketHeader)trail.elementAt(segmentIndex);
            // Each segment ages by 1 per call and is removed when its offset reaches 20.
            segment.offset += 554 - 150 ^ 0x195;
            if (segment.offset >= 881 - 861) {
                trail.removeElement(segment);
            }
        }
    }

    public final void paint(Graphics graphics) {
        graphics.setColor(428 - 352 ^ 0x4c);
        graphics.fillRect(253 - 253, 0xf5 ^ 0xf5, Game.screenWidth, Game.screenHeight);
        for (int index = 0x187 ^ 0x187; index < this.trail.size(); index++) {
            PacketHeader segment = (PacketHeader)this.trail.elementAt(index);
            if (GameResources.getSpriteB(0x11d ^ 0x115) != null) {
                // Trail frames are 10 by 10 pixels stacked vertically, and offset/2 picks the row,
                // so offset 7 reads y 30. Each frame is centred on the segment's left and top.
                graphics.drawRegion(GameResources.getSpriteB(61 - 53), 0x210 ^ 0x210,
                        segment.offset / (0x304 ^ 0x306) * (905 - 418 ^ 0x1ed),
                        577 - 224 ^ 0x16b, 0x19e ^ 0x194, 259 - 170 ^ 0x59,
                        segment.left, segment.top, 275 - 272);
            }
        }
        if (GameResources.getSpriteA(827 - 492 ^ 0x14c) != null) {
            // Draws a 24 by 24 region whose row is colour times 24, centred on the orbit position.
            graphics.drawRegion(GameResources.getSpriteA(252 - 205 ^ 0x2c), 520 - 520,
                    colour * (308 - 272 ^ 0x3c),
                    448 - 262 ^ 0xa2, 0x22b ^ 0x233,
                    colour, x, y, 393 - 209 ^ 0xbb);
        }
    }

    public final void execute() {
        this.angle = 915 - 915;
        this.radius = 557 - 552;
        this.trail.removeAllElements();
        this.lastTime = (int)(System.currentTimeMillis() / 1000L);
        super.execute();
    }

    private static int selectConstant(int value) {
        switch (value) {
            case 1:
                return 0x115 ^ 0x114;
            case 2:
                return 384 - 382;
            case 3:
                return 852 - 849;
            case 4:
                return 0x309 ^ 0x30d;
            case 5:
                return 0x131 ^ 0x134;
            default:
                return 802 - 371 ^ 0x1af;
        }
    }
}
