/*
 * Moves a spark point from a random start near (x, y) toward (x, y), speeding up each frame, and
 * draws jittered sparks from ListItem.image until the point is within 5 pixels on both axes; it
 * then removes itself from EffectList.backEffects.
 */
package dorrara;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class FlyingSprite extends MapEffect {

    private int posX;
    private int posY;
    private int speed;
    private boolean arrived;

    /**
     * The start point is x and y each shifted by 20 minus GameResources.randomInt(40).
     */
    public FlyingSprite(int x, int y, Fighter actor, Vector list) {
        new Vector();
        size = 2;
        this.x = x;
        this.y = y;
        for (int i = 0; i < 20; i++) {
            byte trailDx = (byte) (20 - GameResources.randomInt(40));
            byte trailDy = (byte) (20 - GameResources.randomInt(40));
            posX = x + trailDx;
            posY = y + trailDy;
        }
    }

    public final void update() {
        // Each axis steps by the current speed toward the target, and speed starts at 0 and grows
        // by one per call, so steps run 0, 1, 2, and so on.
        if (posX < x) {
            posX += speed;
        }
        if (posX >= x) {
            posX -= speed;
        }
        if (posY < y) {
            posY += speed;
        }
        if (posY > y) {
            posY -= speed;
        }
        speed += 1;
        // Arrival sets arrived, which stops paint from drawing, and zeroes speed.
        if (Math.abs(x - posX) <= 5 && Math.abs(y - posY) <= 5) {
            arrived = true;
            speed = 0;
            EffectList.backEffects.removeElement(this);
        }
    }

    public final void paint(Graphics graphics) {
        // Each pass draws the 7x7 source region at row 7 on the point and the one at row 14
        // jittered by 7 minus randomInt(15) per axis.
        for (int i = 0; i < 5; i++) {
            if (!arrived) {
                graphics.drawRegion(ListItem.image, 0, 7, 7, 7, 0, posX, posY, 0);
                graphics.drawRegion(ListItem.image, 0, 14, 7, 7,
                        0, posX + 7 - GameResources.randomInt(15), posY + 7 - GameResources.randomInt(15), 0);
            }
        }
    }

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
}
