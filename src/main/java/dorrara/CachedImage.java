/*
 * Plain record for one server-sent image, holding its load, frame and timing fields. It has no
 * logic of its own: every field is public and starts at the Java default (null, false or 0).
 */
package dorrara;

import javax.microedition.lcdui.Image;

/**
 * An image that the server sends by id (SpriteManager.getSprite, packet -51).
 */
public class CachedImage {

    public Image image;
    /** True while the image is asked for and not yet here (a spinner is drawn instead). */
    public boolean loaded;
    /** Current frame (0..2) of a three-frame image. */
    public byte flags;
    /** When it was last asked for, in seconds. */
    public int timestamp;
    /** When it was last used, in seconds. */
    public int index;

    public CachedImage() {
    }
}
