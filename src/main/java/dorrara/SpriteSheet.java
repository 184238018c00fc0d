/*
 * Holds one or more images and, when built from a file id, a table of frames that each give a
 * source rectangle and a draw offset. The fileId constructor reads an image and a mask from the
 * resource pack, passes both to GameResources.concatImage to build images[0], and then reads the
 * frame table; drawFrame cuts frame regions out of that image. The byte-array constructor instead
 * decodes a list of separate images for getImage and leaves the frame arrays null, so drawFrame
 * needs an object built by the fileId constructor.
 */
package dorrara;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteSheet
{
    private Image[] images;

    /**
     * These are parallel per-frame arrays indexed by frame number; their values come from signed
     * bytes, so any stored value above 127 reads back as negative.
     */
    public byte[] layers;
    public byte[] srcX;
    public byte[] srcY;
    public byte[] width;
    public byte[] height;
    /**
     * Draw offsets from the requested position, sign-extended from one byte to the range -128 to
     * 127.
     */
    private short[] offsetX;
    private short[] offsetY;
    private static final String[] decodedStrings = new String[3];

    public SpriteSheet() {
        this.images = new Image[1];
    }
    
    /**
     * Centers the frame's region on the position plus its offsets; the x offset is multiplied by
     * direction, so a value of -1 mirrors it: offset 6 at posX 100 draws at 94.
     */
    public final void drawFrame(Graphics g, int posX, int posY, int frameIndex, int transformMode, int direction, int animDir) {
        g.drawRegion(this.images[0], this.srcX[frameIndex], this.srcY[frameIndex], this.width[frameIndex], this.height[frameIndex], transformMode, posX + this.offsetX[frameIndex] * direction, posY + this.offsetY[frameIndex], Graphics.HCENTER | Graphics.VCENTER);
    }
    public SpriteSheet(int fileId) {
        this.images = new Image[1];
        try {
            byte[] imgBuf = ResourcePack.instance.readBytes(String.valueOf(fileId) + decodedStrings[0]);
            byte[] maskBuf = ResourcePack.instance.readBytes(decodedStrings[1]);
            this.images[0] = GameResources.concatImage(imgBuf, maskBuf);
            byte[] infoBuffer = ResourcePack.instance.readBytes(decodedStrings[2]);
            ByteArrayInputStream bais = new ByteArrayInputStream(infoBuffer);
            DataInputStream in = new DataInputStream(bais);
            // The table is one count byte followed by seven bytes per frame in field order, so two
            // frames take 15 bytes; a count above 127 reads as negative and the array allocation
            // throws.
            int totalFrames = in.readByte();
            this.layers = new byte[totalFrames];
            this.srcX = new byte[totalFrames];
            this.srcY = new byte[totalFrames];
            this.width = new byte[totalFrames];
            this.height = new byte[totalFrames];
            this.offsetX = new short[totalFrames];
            this.offsetY = new short[totalFrames];
            for (int i = 0; i < totalFrames; i++) {
                this.layers[i] = in.readByte();
                this.srcX[i] = in.readByte();
                this.srcY[i] = in.readByte();
                this.width[i] = in.readByte();
                this.height[i] = in.readByte();
                this.offsetX[i] = (short)in.readByte();
                this.offsetY[i] = (short)in.readByte();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    public SpriteSheet(byte[] data) {
        this.images = new Image[1];
        try {
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
            // The layout is a count byte, then for each image a big-endian short length followed
            // by that many bytes of encoded image data.
            byte ni = dis.readByte();
            this.images = new Image[ni];
            for (int i = 0; i < this.images.length; i++) {
                short ns = dis.readShort();
                byte[] buf = new byte[ns];
                dis.read(buf);
                this.images[i] = Image.createImage(buf, 0, buf.length);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Returns null only when images is null; an index outside the array throws.
     */
    public final Image getImage(final int n) {
        if (this.images == null) {
            return null;
        }
        return this.images[n];
    }

    private static int mapIndexToValue(int n) {
        switch (n) {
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

    static {
        decode("", 25682, decodedStrings, 0);
        int const3 = 1820 << 16 | 18298;
    }
    
    // Decrypts the packed string table; each entry is a length char followed by its characters.
    private static void decode(final String packed, final int key, final String[] out, final int start) {
        // Called from the static initializer, so the table is filled at class load before any
        // constructor reads it; it uses the same XOR and length-prefixed parsing as the other
        // tables, with this class's own masks.
        final char[] chars = packed.toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            int mask = 0;
            switch (i % 7) {
                case 0: {
                    mask = 41216;
                    break;
                }
                case 1: {
                    mask = 64130;
                    break;
                }
                case 2: {
                    mask = 24573;
                    break;
                }
                case 3: {
                    mask = 20000;
                    break;
                }
                case 4: {
                    mask = 18429;
                    break;
                }
                case 5: {
                    mask = 59457;
                    break;
                }
                default: {
                    mask = 6252;
                    break;
                }
            }
            chars[i] ^= (short)(mask ^ key);
        }
        int i = 0;
        int slot = start;
        while (i < chars.length) {
            final int len = chars[i];
            out[slot] = new String(chars, i + 1, len).intern();
            i += 1 + len;
            ++slot;
        }
    }
}
