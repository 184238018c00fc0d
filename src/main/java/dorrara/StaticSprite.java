/*
 * A map object that draws one cached image, centred horizontally on its position and sitting on it
 * from below. It takes its object type 11 and the image's height on the first draw.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class StaticSprite extends BaseSprite
{
    /**
     * Starts at 1. paint replaces it with the real image height once and then never again.
     */
    public int height;
    public byte layer;
    public short tileId;
    
    /**
     * The coordinates are narrowed to short and the layer to byte, so values outside those ranges
     * wrap.
     */
    public StaticSprite(final int tileId, final int x, final int y, final int layer) {
        this.height = 1;
        this.layer = (byte)0;
        this.tileId = (short)0;
        this.tileId = (short)tileId;
        this.idX = (short)x;
        this.idY = (short)y;
        this.layer = (byte)layer;
        this.objectType = (byte)11;
        this.height = 1;
    }
    
    /**
     * Nothing is drawn when tileId is negative. The image is fetched by the key layer + 3200, so
     * for layer 2 the key is 3202.
     */
    public final void paint(final Graphics gx) {
        if (this.tileId > -1) {
            final CachedImage img = SpriteManager.getSprite((short)(this.layer + 3200));
            if (img != null && !img.loaded) {
                // The value 1 marks a height not yet read. A real image whose height is 1 would be
                // read again on each draw, with the same result.
                if (this.height == 1) {
                    this.height = img.image.getHeight();
                }
                gx.drawImage(img.image, this.idX, this.idY, Graphics.HCENTER | Graphics.BOTTOM);
            }
        }
    }
    
    public final void onInput(final short key, final short code) {
    }
    
    private static int lookupCount(final int j) {
        switch (j) {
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
