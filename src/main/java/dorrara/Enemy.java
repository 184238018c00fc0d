/*
 * Holds public movement, size, grouping and liveness fields plus the companion event fields, all
 * set by other code. The constructor only stamps the object type, so callers can tell these
 * objects from other BaseSprite kinds.
 */
package dorrara;

/**
 * A map object of type 12: the base of the pet that follows its owner (PetSprite); also the
 * companion info an NPC's dialog carries (packet 15).
 */
public class Enemy extends BaseSprite {

    public short direction;
    public short stepSize;
    public int spriteWidth;
    public int spriteHeight;
    public int groupId;
    public boolean alive;

    /** Companion info from the NPC packet (15): its timed event (name, minutes it lasts, when it came); the rest under packet names. */
    public byte l;
    public short m;
    public byte g;
    public String name;
    public int durationMinutes;
    public long startTime;
    public short o;
    public short n;

    public Enemy() {
        objectType = 12;
    }
}
