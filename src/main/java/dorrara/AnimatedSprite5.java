/*
 * A short-lived sprite that plays a five-frame, 24×24 animation from a vertical strip of the
 * shared bundle image, drawn so that (idX, idY) is its bottom-centre point. Each update advances a
 * tick counter, and paint reads the frame derived from it. On the ninth update the sprite raises
 * finished. setPosition can move it at any time between frames.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class AnimatedSprite5 extends BaseSprite
{
    private int frame;
    private int timer;
    
    public AnimatedSprite5(final short idX, final short idY) {
        this.frame = 0;
        this.objectType = (byte)126;
        this.idX = idX;
        this.idY = idY;
        this.timer = 0;
    }
    
    public final void paint(final Graphics graphics) {
        // skip drawing when outside the visible area
        if (((this.idX < Camera.x) ? 0 : ((this.idX > Camera.x + Game.screenWidth) ? 0 : ((this.idY < Camera.y) ? 0 : ((this.idY > Camera.y + Game.screenHeight + 30) ? 0 : 1)))) == 0) {
            return;
        }
        // The source is column 0 and row frame*24, so frame 3 reads y 72 to 95. The -12/-24 offset
        // places (idX, idY) at the bottom centre.
        graphics.drawRegion(GameResources.bundleImage, 0, this.frame * 24, 24, 24, Sprite.TRANS_NONE, this.idX - 12, this.idY - 24, 0);
    }
    
    public final void setPosition(final short idX, final short idY) {
        this.idX = idX;
        this.idY = idY;
    }
    
    public final void update() {
        ++this.timer;
        // On the ninth call the timer reaches 9, is reset to 0 and finished is set. The counter
        // then starts again, so further updates repeat the cycle.
        if (this.timer > 8) {
            this.timer = 0;
            this.finished = true;
        }
        // Shifting right by one gives two ticks per frame: timers 1 to 8 map to frames 0 to 4
        // (8>>1 = 4), and the reset maps back to frame 0.
        this.frame = this.timer >> 1;
    }
    
    /**
     * Returns the argument when it is 1 through 5, and 0 for anything else.
     */
    private static int constantFor(final int value) {
        switch (value) {
            case 1: {
                return 1;
            }
            case 2: {
                return 2;
            }
            case 3: {
                return 3;
            }
            case 4: {
                return 4;
            }
            case 5: {
                return 5;
            }
            default: {
                return 0;
            }
        }
    }
}
