/*
 * Moves one projectile from a start point toward a target each frame, and draws it as a sprite
 * frame plus a second image at a companion point that starts 30 pixels lower and heads for the
 * same target on its own angle. setup must run before update, because it sets the speed, both
 * points and both headings. On arrival update snaps both points to the target and removes the
 * bullet from Camera.effects. A bullet not owned by the player then lingers in the world overlays
 * for a random number of ticks, while a player-owned one shows its score text and an effect
 * instead.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Bullet extends AbstractRenderer {

    private byte speedIndex;
    private byte imageType;
    private byte speed;
    private byte lifeTicks;
    private short x;
    private short y;
    private short startX;
    private short startY;
    private short targetX;
    private short targetY;
    private short angleX;
    private short angleY;
    private boolean playerOwned;

    private int score;

    public Bullet(byte type) {
        this.lifeTicks = 0;
        this.speedIndex = 6;
    }

    public final void update() {
        // The product of speed and the Trig value is shifted right by 10 to divide it by 1024:
        // speed 8 with a cosine result of 512 moves 4 units. Sine is negated because screen y
        // grows downward.
        int dx = (speed * Trig.cos(angleX)) >> 10;
        int dy = (-(speed * Trig.sin(angleX))) >> 10;

        x += dx;
        y += dy;

        // The companion point steps along angleY, which setup aims from its lower start, so it
        // converges on the same target.
        int dx2 = (speed * Trig.cos(angleY)) >> 10;
        int dy2 = (-(speed * Trig.sin(angleY))) >> 10;

        startX += dx2;
        startY += dy2;

        // Nếu đã tới gần mục tiêu
        if (lifeTicks == 0 && Trig.distance(targetX, targetY, x, y) <= (speed << 1)) {
            // Snapping both points to the target and zeroing speed stops any further movement.
            startX = x = targetX;
            startY = y = targetY;
            speed = 0;

            if (!playerOwned) {
                int extraTicks = GameResources.randomInt(30);
                // The linger time is 20 plus GameResources.randomInt(30), counted down below, and
                // the bullet stays drawn as an overlay until it reaches 0.
                lifeTicks = (byte) (extraTicks + 20);
                Game.world.overlays.addElement(this);
                Game.world.showEffectAt(x, (short) (y + 10));
            } else {
                // A score of 0 shows no text; otherwise the text is strings[0] followed by the
                // score, placed 15 units above the landing point.
                if (score != 0) {
                    String msg = new StringBuffer(strings[0]).append(score).toString();
                    Game.world.showText(msg, 0, x, y - 15, 1, -2);
                }
                EffectList.addBackAt(x, y - 20, 12);
            }

            Camera.effects.removeElement(this);
        } else {
            // A bullet more than 1000 units from its target is dropped without any arrival effect.
            if (Trig.distance(targetX, targetY, x, y) > 1000) {
                Camera.effects.removeElement(this);
            }
        }

        // Đếm ngược thời gian tồn tại
        if (lifeTicks > 0) {
            // When the countdown reaches 0 the lingering bullet leaves the overlays.
            lifeTicks -= 1;
            if (lifeTicks == 0) {
                Game.world.overlays.removeElement(this);
            }
        }
    }

    public final void render(Graphics graphics) {
        Image image;
        // The sprite for speedIndex must exist before either image is drawn.
        if (GameResources.getSpriteA(speedIndex) != null) {
            graphics.drawImage(GameResources.bgImage, startX, startY, Graphics.HCENTER | Graphics.TOP);
            if ((image = GameResources.getSpriteA(speedIndex)) != null) {
                // The source rectangle starts at frameSizes[imageType] times the frame height,
                // with width and height from sourceRows at speedIndex; frameOffsets[imageType] is
                // passed as the drawRegion transform.
                graphics.drawRegion(image,
                        0,
                        (AnimatedEffect.frameSizes[imageType] * AnimatedEffect.sourceRows[1][speedIndex]),
                        AnimatedEffect.sourceRows[0][speedIndex],
                        AnimatedEffect.sourceRows[1][speedIndex],
                        AnimatedEffect.frameOffsets[imageType],
                        x, y, Graphics.HCENTER | Graphics.VCENTER);
            }
        }
    }

    /**
     * Coordinates are narrowed to short. Both points start at the origin, but the companion point
     * starts 30 units lower, so angleY aims from there while angleX aims from the origin.
     */
    public final void setup(int fromX, int fromY, int score, int toX, int toY, byte speed, boolean playerOwned) {
        this.score = score;
        this.playerOwned = playerOwned;
        this.speed = speed;
        int dx = toX - fromX;
        int dy = toY - fromY;
        startX = x = (short) fromX;
        y = (short) fromY;
        targetX = (short) toX;
        targetY = (short) toY;
        startY = (short) (fromY + 30);
        // dy is negated so that upward motion gives the angle that the movement in update expects;
        // the resulting angle picks the frame through findAngleIndex.
        imageType = (byte) AnimatedEffect.findAngleIndex(Trig.atan2(dx, -dy));
        angleX = (short) Trig.atan2(toX - fromX, -(toY - fromY));
        angleY = (short) Trig.atan2(toX - startX, -(toY - startY));
    }

    @Override
    public final void spawnEffect(int x, int y, int width, int height, byte type, Fighter enemy, Fighter player) {

    }

    @Override
    public final void tick(int deltaTime) {

    }

    private static int indexFor(int index) {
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
     * Holds the prefix used before the score text.
     */
    private static final String[] strings = new String[1];

    static {
        decodeStrings("", 13455, strings, 0);
        int i = 0x68805631;
    }

    /**
     * Each character is XORed with the seed and a constant chosen by its position modulo 7. The
     * result is then read as length-prefixed segments, one string per slot from dest onward.
     */
    private static void decodeStrings(String data, int seed, String[] output, int dest) {
        char[] chars = data.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            switch (i % 7) {
                case 0:
                    chars[i] ^= seed ^ 23179;
                    break;
                case 1:
                    chars[i] ^= seed ^ 22090;
                    break;
                case 2:
                    chars[i] ^= seed ^ 14765;
                    break;
                case 3:
                    chars[i] ^= seed ^ 2902;
                    break;
                case 4:
                    chars[i] ^= seed ^ 10000;
                    break;
                case 5:
                    chars[i] ^= seed ^ 719;
                    break;
                default:
                    chars[i] ^= seed ^ 20681;
                    break;
            }
        }

        int idx = 0;
        for (int k = dest; idx < chars.length; k++) {
            int len = chars[idx++];
            output[k] = new String(chars, idx, len).intern();
            idx += len;
        }
    }
}
