/*
 * Models one character on the map and, in its statics, the local player's shared data: the bag,
 * the item lists, tile images and the tables that packets fill. moveTo sets a target that update
 * walks toward by at most speed pixels per tick on each axis. After moving, update runs the skill
 * behaviour set by reset and then Fighter's own update. paint stacks three part sheets for the
 * current look and frame, and the superclass then draws on top. The static counters scan
 * WalkingSprite.pendingEvents, the queue BagGridFireTask fills, so that task can cap how many
 * items of each type range wait at once.
 */
package dorrara;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A player character on the map (other players; base of the hero, WalkingSprite). Type code 0.
 * The statics hold the local player's own data (skills, bag, hotkey images).
 */
public class Actor extends Fighter {

    /** Skill level per skill number: -1 locked, 0 learnable, 1..9 learnt. */
    public static byte[] skillLevels = new byte[0];
    /** The bag (Item). */
    public static Vector entries = new Vector();
    /** Items shown in the item lists (RenderItem). */
    public static Vector renderItems = new Vector();
    public static Vector itemList = new Vector();
    public static Vector items = new Vector();
    /** Picked-up names with counts (NamedCount). */
    public static Vector namedEntries = new Vector();
    /** Tile cell images by [type][block][cell], loaded on demand. */
    public static ImageHolder[][][] cells = new ImageHolder[5][0][0];
    public static Image cellImageA;
    public static Image cellImageB;
    public static int poolSize;
    /** The clan leader's toggle. */
    public static boolean specialMode;

    /**
     * Skill animation: the skill played (a BehaviorFactory behaviour, run each tick), its target, whether it
     * plays (cycle), the tick counter (state), the animation (timer) and frame group (frame), the damage
     * shown (2000000: no number) and the hit kind (an index into SoundCue.soundNames).
     */
    public SpriteTables behavior;
    public Fighter parent;
    public byte cycle;
    public byte frame;
    public byte soundIndex;
    public int damage;

    /**
     * Starts as an empty text, so getName returns a non-null value until something assigns it.
     */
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
    public int current;
    public int max;
    public int badge = -1;

    /** Looks: weapon, mask, armour; pet; accessory; extra layers. */
    public int primaryLook = -1;
    public int secondaryLook = -1;
    public int tertiaryLook = -1;
    public int petId = -1;
    public int petLevel = -1;
    public int accessoryId = -1;
    public int accessoryLevel = -1;
    public int accessoryKind = -1;
    public short[] layers = new short[0];
    public byte[] layerIds = new byte[0];
    /** Equipment shown when another player is inspected (Item). */
    public Vector equipment = new Vector();

    /** Fields the packets fill, under their packet names. */
    public static byte cc;
    public static short itemTypeCount;
    public static byte[] bu = new byte[0];
    public static byte[][] cv = new byte[5][5];
    public static byte[][] cw = new byte[5][5];
    public static byte[][] cx = new byte[5][5];
    public static byte[][] cy = new byte[5][5];
    public static byte[][] cq;
    public static byte[][] cr;
    public static byte[][] cs = new byte[2][];
    public static byte[][] ct = new byte[2][];
    public static byte[][] cu = new byte[2][];
    public static int bP;
    public static String askText;
    /** -57 type 0: the actor's buff is on (for the hero, StatusHud's buff timer runs and out 22 does not restart it). */
    public boolean timerOn;
    public ImageCache buffAnimation;
    public SparkEffect buffSpark;
    public long buffSparkUntil;
    public SparkEffect cn;
    public short D;
    public byte N;
    public short ay;
    public short clanId = -1;
    /** The stored cooldown (the hero's is applied by CooldownTask2; another player's keeps MoveAction3 from acting on him). */
    public byte cooldown;
    public byte aQ;
    public short[] bX = new short[0];
    public byte al;
    public String ao;
    public byte Q;
    public int hpValue;
    public int t;
    public int maxHpValue;
    public int mpValue;
    public int maxMpValue;
    public int K;
    public int L;
    public int M;
    public short E;
    public short F;
    public short G;
    public byte[] bD = new byte[0];
    public short[] bF = new short[0];
    public short cR;
    public byte cS;
    public byte P;
    public byte cl;
    public byte cm;
    public byte ck;
    public byte I;
    public byte clanRole;
    public boolean bK;
    public byte cT;
    public byte cU;
    public boolean ak;
    public short conLevel;
    public byte amuletHide;
    public short amuletId;
    public byte amuletNodes;
    public byte amuletRes;
    public byte secondAmuletHide;
    public short secondAmuletId;
    public byte secondAmuletNodes;
    public long[] bt;
    public short nameWidth;
    public short aS;
    public short aC;
    public short aE;
    public short aD;
    public short aF;
    public short aG;
    public short aA;
    public short aB;
    public int cB;
    public short bY;
    public boolean cZ;
    public byte aq;
    public byte e;
    public short ca;
    public int bZ;
    public short cb;
    public int cC;
    public String cD;
    public byte aH;
    public byte aI;
    public byte aJ;
    public byte aL;
    public byte bo;
    public byte bn;
    public short extraId;
    public short extraLevel;
    public int aW;
    public int aX;
    public byte bQ;
    public byte cg;
    public long countdownStartTime;
    public long askStartTime;

    public Actor() {
        // Type code 0 marks a player character; the step of 4 pixels is the largest move update
        // makes on one axis per tick.
        objectType = 0;
        speed = 4;
    }

    /** Taken-out items of a low type (below 5) waiting for the server (WalkingSprite.pendingEvents). */
    public static int lowTypeCount() {
        int n = 0;
        // BagGridFireTask refuses to queue another item below type 5 while this returns 1 or more,
        // so at most one such item waits at a time.
        for (int i = 0; i < WalkingSprite.pendingEvents.size(); i++) {
            if (((Position) WalkingSprite.pendingEvents.elementAt(i)).typeId < 5) {
                n++;
            }
        }
        return n;
    }

    /** Taken-out items of a high type (8 and up, but 155 and 156) waiting for the server. */
    public static int highTypeCount() {
        int n = 0;
        for (int i = 0; i < WalkingSprite.pendingEvents.size(); i++) {
            short type = ((Position) WalkingSprite.pendingEvents.elementAt(i)).typeId;
            // Types 5, 6 and 7 and the types 155 and 156 fall in neither count, so neither limit
            // applies to them.
            if (type >= 8 && type != 155 && type != 156) {
                n++;
            }
        }
        return n;
    }

    /** True once a material waits with the selected item (WalkingSprite.pendingEvents), so the forging can be paid for. */
    public static boolean isReady() {
        // Every pending entry counts, whatever its type; only an empty queue gives false.
        return WalkingSprite.pendingEvents.size() > 0;
    }

    /** Plays skill (at level) on the target with the hit (damage and hit kind): the behaviour runs from its first tick. */
    public void reset(Fighter target, SoundCue hit, byte skill, byte level) {
        // A new behaviour replaces any animation still playing. The counter and cycle are reset
        // after it, so the next update plays it from the start.
        behavior = BehaviorFactory.create(skill, level);
        parent = target;
        // The amount is read once here; Board.useSkill passes 2000000, the value that shows no
        // number.
        damage = hit.amount;
        soundIndex = hit.kind;
        state = 0;
        cycle = 1;
    }

    public void setItems(Vector items) {
        equipment = items;
    }

    public void setLooks(short weapon, short mask, short armour) {
        primaryLook = weapon;
        secondaryLook = mask;
        tertiaryLook = armour;
    }

    public void setPet(int id, int level) {
        petId = id;
        petLevel = level;
    }

    public void setAccessory(int id, int level, int accessory) {
        // The parameters do not follow the field names: id is stored as accessoryKind and
        // accessory as accessoryId.
        accessoryKind = id;
        accessoryLevel = level;
        accessoryId = accessory;
    }

    public void setLayers(short[] layers, byte[] ids) {
        this.layers = layers;
        layerIds = ids;
    }

    /** The details changed: show the actor again. */
    public void refreshLook() {
        // paint returns at once while hidden is set, so clearing it makes the actor drawn again
        // from the next frame.
        hidden = false;
    }

    public String getName() {
        return name;
    }

    public void moveTo(short x, short y) {
        // Only the target is stored; update moves toward it each tick and clears walking once both
        // axes have arrived.
        anchorX = x;
        anchorY = y;
        walking = true;
    }

    /** Draws the character from its part sheets (bottom, middle, top), facing its direction; frames 2..5 walk. */
    public void paint(Graphics g) {
        if (hidden) {
            return;
        }
        // Walking cycles frames 2 to 5, changing every 2 ticks; standing alternates frames 0 and 1
        // every 8 ticks. At tick 13 a walking actor gets 2 + (13 >> 1) % 4 = 2 + 2 = 4, and a
        // standing one gets (13 >> 3) % 2 = 1.
        int frame = walking ? 2 + (Game.tick >> 1) % 4 : (Game.tick >> 3) % 2;
        // Only y adds verticalSpeed on top of the draw offset; x uses drawOffsetX alone.
        int y = idY + drawOffsetY + verticalSpeed;
        // Sheets are drawn 2, then 0, then 1, so each later part covers the one before. A look of
        // -1 falls back to part 27 on sheet 2 and to part 54 on sheets 0 and 1.
        GameResources.getOrCreatePanel(2, tertiaryLook >= 0 ? tertiaryLook : 27).drawFrame(g, idX + drawOffsetX, y, direction, frame);
        GameResources.getOrCreatePanel(0, primaryLook >= 0 ? primaryLook : 54).drawFrame(g, idX + drawOffsetX, y, direction, frame);
        GameResources.getOrCreatePanel(1, secondaryLook >= 0 ? secondaryLook : 54).drawFrame(g, idX + drawOffsetX, y, direction, frame);
        // The superclass draws after the three parts, over them.
        super.paint(g);
    }

    public void update() {
        if (!walking) {
            // While idle the target follows the current position, so dx and dy are 0 and a
            // position set from elsewhere is not walked back.
            anchorX = idX;
            anchorY = idY;
        }
        int dx = anchorX - idX;
        int dy = anchorY - idY;
        if (dx == 0 && dy == 0) {
            // walking is cleared only on the tick after arrival, when both differences are already
            // 0.
            walking = false;
        } else {
            // Each axis snaps to the target once it is within one step: with speed 4 and dx 10, x
            // moves by 4, then 4, then the last 2.
            if (Math.abs(dx) <= speed) {
                idX = anchorX;
            } else {
                idX += dx > 0 ? speed : -speed;
                // Directions are 3 for a positive dx, 2 for a negative one, 0 for a positive dy
                // and 1 for a negative one. When both axes still take a full step, the y direction
                // is the one kept. A final snap leaves the direction unchanged.
                direction = (short) (dx > 0 ? 3 : 2);
            }
            if (Math.abs(dy) <= speed) {
                idY = anchorY;
            } else {
                idY += dy > 0 ? speed : -speed;
                direction = (short) (dy > 0 ? 0 : 1);
            }
        }
        if (behavior != null) {
            // The behaviour runs after the move, so it sees this tick's position, and before the
            // superclass's update.
            behavior.resetCharacterState(this);
        }
        super.update();
    }
}
