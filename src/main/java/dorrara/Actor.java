package dorrara;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * A player character on the map (other players; base of the hero, WalkingSprite). Type code 0.
 * The statics hold the local player's own data (skills, bag, hotkey images).
 */
public class Actor extends Actor2 {

    /** Skill level per skill number: -1 locked, 0 learnable, 1..9 learnt. */
    public static byte[] skillLevels = new byte[0];
    /** The bag (Item2). */
    public static Vector entries = new Vector();
    /** Items shown in the item lists (RenderItem). */
    public static Vector renderItems = new Vector();
    public static Vector itemList = new Vector();
    public static Vector items = new Vector();
    /** Picked-up names with counts (NamedCount). */
    public static Vector namedEntries = new Vector();
    /** Count per slot, -1 for none. */
    public static int[] counts = new int[0];
    /** Tile cell images by [type][block][cell], loaded on demand. */
    public static ImageHolder[][][] cells = new ImageHolder[5][0][0];
    public static Image cellImageA;
    public static Image cellImageB;
    public static int poolSize;
    /** The clan leader's toggle. */
    public static boolean specialMode;

    /** Skill animation: the target, the tick counter of the phase, frame and hit. */
    public Actor2 parent;
    public byte cycle;
    public byte frame;
    public byte soundIndex;
    public int damage;

    public String name = "";
    public byte actorType;
    public short width;
    public int mp;
    public boolean hidden;
    public byte characterClass;
    public int tileOffset;
    public int pointerState;
    public int elapsedTenths;
    public boolean movementLocked;
    /** Where the actor walks to. */
    public short anchorX;
    public short anchorY;
    public boolean walking;

    /** Ranking list row. */
    public int tier = -1;
    public Vector subItems = new Vector();
    public int baseValue;
    public int bonusValue;
    public int labelIndex;
    public int current;
    public int max;
    public int badge = -1;

    public Actor() {
        objectType = 0;
        speed = 4;
    }

    public void moveTo(short x, short y) {
        anchorX = x;
        anchorY = y;
        walking = true;
    }

    public void update() {
        if (!walking) {
            anchorX = idX;
            anchorY = idY;
        }
        int dx = anchorX - idX;
        int dy = anchorY - idY;
        if (dx == 0 && dy == 0) {
            walking = false;
        } else {
            if (Math.abs(dx) <= speed) {
                idX = anchorX;
            } else {
                idX += dx > 0 ? speed : -speed;
                direction = (short) (dx > 0 ? 3 : 2);
            }
            if (Math.abs(dy) <= speed) {
                idY = anchorY;
            } else {
                idY += dy > 0 ? speed : -speed;
                direction = (short) (dy > 0 ? 0 : 1);
            }
        }
        super.update();
    }
}
