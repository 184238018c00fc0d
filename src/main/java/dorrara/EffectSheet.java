/*
 * Holds one effect sheet decoded from a ByteStreamBuffer: an image, per-tile attribute records,
 * frames made of three parallel byte tables, and a trailing byte list. load must run before any
 * field is read, since all of them are null until then.
 */
package dorrara;

import javax.microedition.lcdui.Image;

public final class EffectSheet {
    public TileAttributes[] tiles;
    public short tileCount;
    public byte[] pixelData;
    public ByteTables[] frames;
    public Image image;

    public final void load(ByteStreamBuffer buffer) {
        try {
            // Reads in this order: a short image length and that many image bytes, then
            // byte-counted lists of tiles, frames and trailing bytes.
            byte[] imageData = new byte[buffer.getInStream().readShort()];
            buffer.getInStream().read(imageData);
            this.image = GameResources.createImageFromBytes(imageData);
            byte tileCount = buffer.getInStream().readByte();
            this.tiles = new TileAttributes[tileCount];

            // Each tile takes five bytes, in field order srcX, srcY, duration, offsetX, offsetY.
            for (int j = 0; j < tileCount; ++j) {
                this.tiles[j] = new TileAttributes();
                this.tiles[j].srcX = buffer.getInStream().readByte();
                this.tiles[j].srcY = buffer.getInStream().readByte();
                this.tiles[j].duration = buffer.getInStream().readByte();
                this.tiles[j].offsetX = buffer.getInStream().readByte();
                this.tiles[j].offsetY = buffer.getInStream().readByte();
            }

            byte frameCount = buffer.getInStream().readByte();
            this.frames = new ByteTables[frameCount];

            for (int k = 0; k < frameCount; ++k) {
                this.frames[k] = new ByteTables();
                byte count = buffer.getInStream().readByte();
                this.frames[k].tableA = new byte[count];
                this.frames[k].tableB = new byte[count];
                this.frames[k].tableC = new byte[count];

                // Frame entries are interleaved triples: entry j fills tableA[j], tableB[j] and
                // tableC[j] in turn, so a count of 2 consumes six bytes.
                for (int j2 = 0; j2 < count; ++j2) {
                    this.frames[k].tableA[j2] = buffer.getInStream().readByte();
                    this.frames[k].tableB[j2] = buffer.getInStream().readByte();
                    this.frames[k].tableC[j2] = buffer.getInStream().readByte();
                }
            }

            // Every count here is a signed byte, so only 0..127 gives a valid array.
            byte pixelCount = buffer.getInStream().readByte();
            this.pixelData = new byte[pixelCount];

            for (int m = 0; m < pixelCount; ++m) {
                this.pixelData[m] = buffer.getInStream().readByte();
            }
        } catch (Exception e) {
            // Any failure, such as a short stream or a negative count, is printed and ends the
            // load, leaving the fields assigned so far in place.
            e.printStackTrace();
            return;
        }
    }

    /**
     * Returns 1 through 5 unchanged and 0 for any other code.
     */
    private static int lookupCode(int code) {
        switch(code) {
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
