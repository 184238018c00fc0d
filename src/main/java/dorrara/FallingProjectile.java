/*
 * Drops a projectile in a straight line onto a point, then plays a short landing animation. It
 * starts in the back effect list and speeds up every update. Once within 20 px of the target it
 * moves to the front list and fades through sheet frames until it removes itself.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class FallingProjectile extends MapEffect {
    private int angle;
    private int targetX;
    private int targetY;
    private byte fade;
    private byte speed;
    private boolean landed;
    private MapScreen sheet;

    
    public FallingProjectile(MapScreen sheet, int targetX, int targetY) {
        this.sheet = sheet;
        
        this.angle = 0;
        this.fade = (byte) 0;
        this.speed = (byte) 10;
        
        // The aim point is 10 px above the given y, and the start ends up about 158 px from it.
        targetY -= 10;
        this.targetX = targetX;
        this.targetY = targetY;
        // starts above and to the right of the target and flies toward it
        this.x = this.targetX + 50;
        this.y = this.targetY - 150;
        this.speed = (byte) (5 + GameResources.randomInt(10));
        // The heading is set once here, so the path is a straight line.
        this.angle = Trig.atan2(this.targetX - this.x, -(this.targetY - this.y));
    }

    
    public final void update() {
        if (!this.landed) {
            // trig results are fixed-point, scaled by 1024
            int velX = this.speed * Trig.cos(this.angle) >> 10;
            int velY = -(this.speed * Trig.sin(this.angle)) >> 10;
            
            // Speed grows by 2 per tick: starting at 5, the steps sum to 140 after ten ticks,
            // leaving about 18 px, inside the 20 px landing radius.
            this.speed = (byte) (this.speed + 2);
            
            this.x += velX;
            this.y += velY;
            
            if (Trig.distance(this.x, this.y, this.targetX, this.targetY) <= 20) {
                // Only y snaps to the target; x keeps its last value.
                this.y = this.targetY;
                this.fade = (byte) 4;
                this.landed = ((320 ^ 190) & (9 ^ 73 ^ (102 ^ 18))) != 0;
                EffectList.frontEffects.addElement(this);
                EffectList.backEffects.removeElement(this);
            } 
            
        } else {
            this.fade += 1;
            
            if (this.fade >= 12) EffectList.frontEffects.removeElement(this);
        } 
    }

    
    public final void paint(Graphics g) {
        // The source row is 15 * (fade / 3): row 0 in flight, then rows 1, 2 and 3 for fade 4-5,
        // 6-8 and 9-11; at 12 the effect is removed.
        g.drawRegion(this.sheet.background, 0, 15 * (this.fade / 3), 13, 15, Sprite.TRANS_NONE, this.x, this.y, Graphics.HCENTER | Graphics.VCENTER);
    }

    
    private static int indexToAlpha(int idx) {
        switch (idx) {
        case 1: return 1;
        case 2: return 2;
        case 3: return 3;
        case 4: return 4;
        case 5: return 5;
        default:  return 0;
        } 
    }
}
