/*
 * Keeps per-buff-type data in static parallel arrays of 128 slots plus ten per-level images, while
 * each instance holds only a type id. getImage forwards to GameResources.getSpriteB.
 */
package dorrara;

import javax.microedition.lcdui.Image;

/**
 * A buff animation on an actor: {@code buffTypeId} is its type. The types are defined by the server (packet -57):
 * per type the image {@code buffImages}, its width {@code buffImageWidths}, {@code f}, three frame tables {@code a}, {@code b},
 * {@code c} ([4][n] bytes each) and {@code g}, {@code h}.
 * Also the per-level effect images ({@code images}, {@code getImage}).
 */
public class ImageCache {

    public static byte[][][] a = new byte[128][][];
    public static byte[][][] b = new byte[128][][];
    public static byte[][][] c = new byte[128][][];
    public static Image[] buffImages = new Image[128];
    public static int[] buffImageWidths = new int[128];
    public static byte[] f = new byte[128];
    public static byte[] g = new byte[128];
    public static byte[] h = new byte[128];
    public static Image[] images = new Image[10];

    /**
     * As a byte, its non-negative values 0 to 127 cover exactly the 128 slots of the static
     * arrays. A negative id throws when it is used as an index.
     */
    public byte buffTypeId;

    public ImageCache() {
    }

    public static Image getImage(int id) {
        return GameResources.getSpriteB(id);
    }
}
