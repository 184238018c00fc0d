/*
 * Short-lived map effect whose mode, set by the constructor in the inherited sprite field, steers
 * both update and paint. Mode 0 draws one transformed frame near a random point and removes itself
 * from both effect lists after 50 updates. Mode 1 falls with growing speed until it passes the
 * target's idY, then leaves the back list.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class SparkEffect3 extends MapEffect {

    private int drawX;
    private int drawY;
    private int transform;
    private int lifetime;
    private int targetY;
    private int velocity;

    public SparkEffect3(int cx, int cy, int transform) {
        drawX = GameResources.randomRange(cx - 10, cx + 10);
        drawY = GameResources.randomRange(cy - 10, cy + 10);
        this.transform = transform;
        sprite = (short) 0;
    }

    public SparkEffect3(int cx, int cy, Fighter somebody) {
        drawX = cx;
        drawY = cy;
        targetY = somebody.idY;
        sprite = (short) 1;
    }

    public final void update() {
        if (sprite == 0) {
            // The count goes up before the check, so removal happens on the 51st update. lifetime
            // is then reset to 0.
            lifetime += 1;
            if (lifetime > 50) {
                EffectList.backEffects.removeElement(this);
                EffectList.frontEffects.removeElement(this);
                lifetime = 0;
                return;
            }
        } else {
            // The position moves by the old speed before the speed grows, so the steps are 0, 2, 4
            // and n updates move n(n-1). Starting at 100 with a target of 130, the 7th update
            // reaches 142 and removes the effect.
            drawY += velocity;
            velocity += 2;
            if (drawY > targetY) {
                velocity = 0;
                EffectList.backEffects.removeElement(this);
            }
        }
    }

    public final void paint(Graphics g) {
        if (sprite == 0) {
            Image frameImage;
            // Nothing is drawn while lifetime is still 0 (before the first update) or when image 7
            // is unavailable.
            if (lifetime > 0 && (frameImage = GameResources.getSpriteA(7)) != null) {
                g.drawRegion(frameImage, 0, 38, 20, 18, transform, drawX, drawY, Graphics.HCENTER | Graphics.VCENTER);
                return;
            }
        } else {
            Image frameImage2 = GameResources.getFrameImage(5);
            if (frameImage2 != null) {
                // Frames from rows 0 and 32 are drawn on top of each other, then the same pair
                // again shifted 2 right and 2 down.
                g.drawRegion(frameImage2, 0, 0, 32, 32, Sprite.TRANS_NONE, drawX, drawY, Graphics.HCENTER | Graphics.VCENTER);
                g.drawRegion(frameImage2, 0, 32, 32, 32, Sprite.TRANS_NONE, drawX, drawY, Graphics.HCENTER | Graphics.VCENTER);
                g.drawRegion(frameImage2, 0, 0, 32, 32, Sprite.TRANS_NONE, drawX + 2, drawY + 2, Graphics.HCENTER | Graphics.VCENTER);
                g.drawRegion(frameImage2, 0, 32, 32, 32, Sprite.TRANS_NONE, drawX + 2, drawY + 2, Graphics.HCENTER | Graphics.VCENTER);
            }
        }
    }

    private static int shiftFor(int key) {
        switch (key) {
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
