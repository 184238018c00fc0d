/*
 * Animates a decoration: update steps frameIndex every third game tick, and paint cuts that frame
 * from a vertical strip in frames. The constructor tags the object as type 100, and setPosition
 * places it directly.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class DecorationSprite extends BaseSprite {

    public Image frames;
    public byte frameWidth;
    public byte frameCount;
    public byte frameSpeed;
    private byte frameIndex;

    public DecorationSprite() {
        this.objectType = (byte) 100;
    }

    @Override
	public final void paint(final Graphics g) {
        if (frames != null) {
            // Frame n is the full-width band starting at y = n * frameHeight, drawn at idX + 8,
            // idY + 8 and anchored HCENTER | BOTTOM. Nothing is drawn while frames is null.
            g.drawRegion(frames, 405 - 216 ^ 0xbd, frameIndex * frameHeight, frames.getWidth(), frameHeight, 126 - 126, idX + (0x3c4 ^ 0x3cc), idY + (564 - 347 ^ 0xd1), 0x2a4 ^ 0x285);
        }
    }

    public final void setPosition(final short idX, final short idY) {
        this.idX = idX;
        this.idY = idY;
    }

    @Override
	public final void renderExtra(final Graphics g) {
    }

    public final void update() {
        if (Game.tick % (0x182 ^ 0x181) == 0) {
            // frameSpeed, not frameCount, is the wrap modulus, so it must be nonzero: with 4 the
            // frames go 0, 1, 2, 3, 0.
            frameIndex = (byte) ((this.frameIndex + (0x2ea ^ 0x2eb)) % this.frameSpeed);
        }
    }

    private static int selectFrameConstant(final int i) {
        switch (i) {
        case 839 - 838:
            return 731 - 242 ^ 0x1e8;
        case 830 - 828:
            return 0x244 ^ 0x246;
        case 0xa0 ^ 0xa3:
            return 155 - 38 ^ 0x76;
        case 985 - 981:
            return 0x3e1 ^ 0x3e5;
        case 4 ^ 1:
            return 0xe4 ^ 0xe1;
        default:
            return 848 - 848;
        }
    }
}
