/*
 * Supplies the fields every map object shares, together with do-nothing update, paint and
 * renderExtra hooks, so a subclass overrides only the steps it needs. The sort key defaults to the
 * object's y position.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

/**
 * A map object: players, monsters, NPCs, items on the ground, map icons, gates... Held in the world's sprite
 * list, updated each tick, drawn in two passes sorted by {@link #getSortKey()}, and dropped once
 * {@link #finished} is set.
 */
public abstract class BaseSprite {

    /** Position in pixels (map icons: in tiles). */
    public short idX;
    public short idY;
    public short screenX;
    public short screenY;
    public int height;
    public int yOffset;
    public int xOffset;
    public int layer;
    public int mode;
    /** What kind of object this is (1 monster, 2 item, 10 boundary, 11 static, 13 map icon...). */
    public byte objectType;
    /** The object's id on the server. */
    public short objectId;
    /** Set when the object is to be removed from the map. */
    public boolean finished;
    public int frameHeight;

    public BaseSprite() {
    }

    public void update() {
    }

    public void paint(Graphics g) {
    }

    /** Second drawing pass, over all objects (names, bars, overlays). */
    public void renderExtra(Graphics g) {
    }

    /** Draw order: objects further down the screen are drawn later. */
    public int getSortKey() {
        // With the default key, an object at idY 120 is drawn after, and so over, one at idY 100.
        return idY;
    }
}
