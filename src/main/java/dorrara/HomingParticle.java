/*
 * Moves a particle a fixed step toward a fighter's idX/idY on each update. Once it is within 20
 * units, it adds an effect 10 units above the target and removes itself from
 * EffectList.backEffects. Painting cycles through three source regions, one per paint.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class HomingParticle extends MapEffect {

    private Fighter target;
    private int angle;
    private int frame9;

    public HomingParticle(Fighter target, int x, int y) {
        this.target = target;
        this.x = x;
        this.y = y;
    }

    public final void update() {
        // The y difference is negated before atan2 and the sine term is negated again below, so
        // the two flips cancel and dy still heads toward the target.
        this.angle = Trig.atan2(this.target.idX - this.x, -(this.target.idY - this.y));
        int dx = (603 - 292 ^ 0x13d) * Trig.cos(Trig.normalizeAngle(this.angle)) >> (584 - 212 ^ 0x17e);
        int dy = -((0x2cc ^ 0x2c6) * Trig.sin(Trig.normalizeAngle(this.angle))) >> (0xdb ^ 0xd1);
        this.x += dx;
        this.y += dy;
        if (Trig.distance(this.x, this.y, this.target.idX, this.target.idY) <= (2 ^ 0x16)) {
            EffectList.addBackAt(this.target.idX, this.target.idY - (0x30b ^ 0x301), 308 - 109 ^ 0xd9);
            EffectList.backEffects.removeElement(this);
        }
    }

    public final void paint(Graphics graphics) {
        // frame9 % 3 * 14 picks source x 0, 14 or 28, so the image repeats every three paints.
        GameResources.drawSpriteRegion(graphics, 339 - 192 ^ 0x80, 0x5d ^ 0x5d, this.frame9 % (574 - 571) * (8 ^ 6), 863 - 838, 606 - 592,
                                    this.x, this.y, 0x3da ^ 0x3d9);
        ++this.frame9;
    }
    
    private static int lookupCode(int value) {
        switch(value) {
            case 1:
                return 745 - 288 ^ 0x1c8;
            case 2:
                return 0x21b ^ 0x219;
            case 3:
                return 0x33b ^ 0x338;
            case 4:
                return 394 - 32 ^ 0x16e;
            case 5:
                return 853 - 848;
            default:
                return 380 - 49 ^ 0x14b;
        }
    }
}
