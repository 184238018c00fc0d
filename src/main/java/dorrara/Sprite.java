/*
 * A moving effect placed on a circle around a centre point. The constructor fixes the centre and
 * may apply a hit to an actor. Each update recomputes the position from angle and radius and then
 * grows the radius, and render draws one frame of image 34. Once the sprite is more than half a
 * screen outside the camera view, update drops it from Game.world.overlays and Camera.effects.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Sprite extends AbstractRenderer {
    /**
     * Zero selects the trail behaviour, where update adds effect 33 and render draws nothing; any
     * other value selects the drawn, two-frame behaviour.
     */
    private int type;
    private int x;
    private int y;
    private int angle;
    private int radius;
    private int centerX;
    private int centerY;
    private int speed;
    private int targetAngle;
    private int frame;
    private static final String[] strings = new String[1];

    static {
        decode("", 65472, strings, 0);
        int dummy = 13510 << 16 | 1944;
    }

    public Sprite(int angle, int radius, Fighter target, Fighter actor, int type, int offsetX, int offsetY,
            int centerX, int centerY, boolean showHit) {
        int[] order = new int[6];
        order[1] = 2;
        order[2] = 1;
        order[3] = 3;
        order[4] = 7;
        order[5] = 4;
        this.angle = angle;
        this.radius = radius;
        // A non-null target overrides centerX and centerY with its idX and idY shifted back by the
        // offsets.
        if (target != null) {
            this.centerX = target.idX - offsetX;
            this.centerY = target.idY - offsetY;
        } else {
            this.centerX = centerX;
            this.centerY = centerY;
        }
        this.type = type;
        // With showHit and a non-null actor, the actor takes a hit, effect 11 is added at idY +
        // height - 10, and strings[0] followed by its hitValue is shown at idY + height - 15.
        if (showHit && actor != null) {
            actor.takeHit();
            EffectList.addBackAt(actor.idX, actor.idY + actor.height - 10, 11);
            Game.world.showText(new StringBuffer(strings[0]).append(actor.hitValue).toString(), 0, actor.idX,
                    actor.idY + actor.height - 15, 1, -2);
        }
        this.targetAngle = angle;
    }

    public final void render(Graphics graphics) {
        try {
            Image image;
            // Type 0 returns before loading anything, and a missing image 34 also skips drawing.
            if (this.type == 0 || (image = ImageCache.getImage(34)) == null) {
                return;
            }
            // Frames sit in a vertical strip of 24x15 cells, so frame 1 reads the cell starting at
            // y 15.
            graphics.drawRegion(image, 0, this.frame * 15, 24, 15, 0, this.x, this.y, Graphics.HCENTER | Graphics.VCENTER);
            return;
        } catch (Exception e) {
            return;
        }
    }

    public final void spawnEffect(int arg0, int arg1, int arg2, int arg3, byte flags, Fighter first, Fighter second) {
    }

    public final void tick(int state) {
    }

    public final void update() {
        // Position on a circle around the center, in 1/1024 fixed point.
        this.x = this.centerX + Trig.cos(this.angle) * this.radius / 1024;
        this.y = this.centerY + Trig.sin(this.angle) * this.radius / 1024;
        if (this.type == 0) {
            // targetAngle advances 30 and wraps only above 360, so 360 itself is kept; angle steps
            // by 10 while the two differ, e.g. 355 becomes 365 and wraps to 5.
            this.targetAngle += 30;
            if (this.targetAngle > 360) {
                this.targetAngle -= 360;
            }
            if (this.angle != this.targetAngle) {
                this.angle += 10;
                if (this.angle > 360) {
                    this.angle -= 360;
                }
            }
            // From the initial 0 the speed climbs 2, 4, ... 14, 16 and then stays at 16.
            if (this.speed < 15) {
                this.speed += 2;
            }
            EffectList.addBackAt(this.x, this.y, 33);
        } else {
            // Speed goes 8, 16, 24 and stops there; the frame toggles between 0 and 1 on every
            // fourth Game.tick.
            if (this.speed < 24) {
                this.speed += 8;
            }
            if (Game.tick % 4 == 0) {
                if (this.frame < 1) {
                    this.frame += 1;
                } else {
                    this.frame = 0;
                }
            }
        }
        this.radius += this.speed;
        // The keep-alive window spans half a screen past each edge, e.g. x from Camera.x - w/2 to
        // Camera.x + 1.5w for screen width w.
        if (this.x < Camera.x - Game.screenWidth / 2
                || this.x > Camera.x + Game.screenWidth + Game.screenWidth / 2
                || this.y < Camera.y - Game.screenHeight / 2
                || this.y > Camera.y + Game.screenHeight + Game.screenHeight / 2) {
            if (Game.world.overlays.contains(this)) {
                Game.world.overlays.removeElement(this);
            }
            if (Camera.effects.contains(this)) {
                Camera.effects.removeElement(this);
            }
        }
    }

    private static int indexOrZero(int index) {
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

    // Unmasks the data and splits it into length-prefixed strings.
    private static void decode(String data, int key, String[] out, int offset) {
        char[] chars = data.toCharArray();
        for (int pos = 0; pos < chars.length; pos++) {
            int mask;
            switch (pos % 7) {
                case 0:
                    mask = 30141;
                    break;
                case 1:
                    mask = 13922;
                    break;
                case 2:
                    mask = 55902;
                    break;
                case 3:
                    mask = 22394;
                    break;
                case 4:
                    mask = 62383;
                    break;
                case 5:
                    mask = 48766;
                    break;
                default:
                    mask = 39609;
                    break;
            }
            chars[pos] ^= key ^ mask;
        }
        int pos = 0;
        int index = offset;
        while (pos < chars.length) {
            char length = chars[pos];
            pos++;
            out[index] = new String(chars, pos, length).intern();
            pos += length;
            index++;
        }
    }
}
