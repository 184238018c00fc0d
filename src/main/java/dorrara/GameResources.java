/*
 * Holds the game's shared static resources: images read from resource packs when the class loads
 * or on demand, lookup tables of strings and numbers, caches of tile cells, panels and stat
 * records, and a set of drawing, random and geometry helpers. The static initializer must keep its
 * order: it fills lookupTable first, because every resource name and string read afterwards comes
 * from it, then opens one pack at a time and loads images between each ResourcePack.open and
 * dispose. The lazy getters getTileCell, getSpriteA and getSpriteB return what is cached and
 * record a single missing item in cacheState's pending fields. The loaders loadTileCellNames,
 * loadSpriteAt and loadSpriteSet fill those same slots, and clearQueues sets every pending field
 * back to -1.
 */
package dorrara;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class GameResources {

    public static String statusText;
    public static String messageText;
    public static String labelText;

    public static Vector templates;
    public static Vector entities;
    public static Vector items;

    /**
     * Per-slot tables, indexed by TileMap.inputState through getCurrentSlot.
     */
    public static IntTables[] slots;
    /**
     * Rows of alternative strings; randomString picks one entry of a row at random.
     */
    private static String[][] stringTable;

    /**
     * Seeded from the clock in the static initializer and used only by randomString; the other
     * random helpers use rng.
     */
    private static Random random;

    public static final String[] menuLabels;

    public static Image[] icons;

    public static Image bgImage;
    public static Image panelImage;
    public static Image hudLeftImage;
    public static Image hudMidImage;
    public static Image hudRightImage;
    public static Image pointerImage;
    public static Image cursorImage;
    public static Image frameImage;
    public static Image overlayImage;
    /**
     * 66 slots. Slots 25 to 33 and 41 to 55 and 63 to 65 are filled together by loadSpriteSet; the
     * other slots are filled one at a time by the per-id branch of loadSpriteSet.
     */
    private static Image[] tileImages;
    public static Image bundleImage;
    public static Image barImage;
    public static Image buttonImage;
    public static Image tabImage;
    public static Image dialogImage;
    public static Image[] frameImages;
    /**
     * 18 slots, read by getSpriteA and filled for indices 7 to 14 by loadSpriteAt.
     */
    private static Image[] spriteImages;
    public static Image[] statusIcons;
    public static Image scrollImage;
    public static Image arrowImage;
    public static Image[] thumbImages;
    public static Image[] digitImages;
    public static Image gaugeImage;
    public static Image stripImage;
    public static Image[] effectImages;
    public static Image lineImage;

    public static TileSprite hudSprite1;
    public static TileSprite hudSprite2;
    public static TileSprite hudSprite3;
    public static TileSprite hudSprite4;

    public static Image levelImage;
    private static Image headerImage;
    public static Image fontImage;
    private static Image stripSource;
    public static Image selectImage;
    public static Image iconImage;

    /**
     * Set to 30 when the canvas reports pointer (touch) events and to 20 otherwise.
     */
    public static int pointerMode;

    /**
     * 5 by 3 grid of tile data, filled lazily by loadTileGrid and cleared by clearTileCache.
     */
    public static PixelBuffers[][] tileGrid;
    /**
     * Percentage bonuses indexed by the raw argument of buildScaledStats, so raw must be 0 to 4.
     */
    public static byte[] weights;

    /**
     * Its pendingA to pendingE fields hold the single outstanding load request for each kind of
     * resource; -1 means no request.
     */
    public static TaskRunner cacheState;

    /**
     * 115 handlers, indexed by the slot index passed to setTileBytes.
     */
    public static MonsterSheet[] handlers;

    /**
     * Five Hashtables, one per panel group, indexed by the first argument of getOrCreatePanel and
     * keyed by the second as a decimal string.
     */
    public static Vector tables;

    private static SpriteFrame topPanel;
    private static SpriteFrame midPanel;
    private static SpriteFrame bottomPanel;

    /**
     * Maps a decimal id string to its MapIconImage record; created on demand by getStatRecord and
     * emptied by resetAllCaches.
     */
    private static Hashtable statCache;
    public static ShortPair[] pool;

    public static int[] palette;

    /**
     * Length in pixels of the highlighted segment that drawBar draws along a border.
     */
    public static int shimmerOffset;

    /**
     * Counts 0 to 3 and wraps, advanced once per drawBar call.
     */
    private static int shimmerPhase;

    public static String sourceName;
    /**
     * Unseeded generator behind randomRange, randomInt, randomBelow, chooseOne and randomNonZero.
     */
    private static Random rng;
    public static short[][] shortGrid;
    public static String[][] stringGrid;
    public static String[][][] stringTable3;
    public static short[][][] shortTable3;
    public static String[] nameList;
    public static byte[] byteTable;

    public static final String[] stringsA;
    public static final String[] stringsB;

    /**
     * 185 entries decoded by fillStringTable at class load; every resource name and UI string in
     * the class is read from here by index.
     */
    private static final String lookupTable[] = new String[185];

    public GameResources() {
    }

    /**
     * Any failure, such as a row index outside stringTable or an empty row, for which
     * Random.nextInt(0) throws, is caught, and the method then returns the empty string it started
     * with.
     */
    public static String randomString(int tableIndex) {
        String result = "";
        try {
            String[] table = stringTable[tableIndex];
            int index = Trig.abs(random.nextInt(table.length));
            result = table[index];
        } catch (Exception e) {

        }
        return result;
    }

    // Tiles the strip source image across the screen width.
    public static void buildStripImage() {

        // A copy is drawn every 2 pixels, so a screen 240 wide needs 121 copies, the last starting
        // at x 240; stripSource must already be loaded, which the static initializer does before
        // calling this.
        int count = Game.width / 2 + 1;

        stripImage = Image.createImage(Game.width, stripSource.getHeight());
        Graphics g = stripImage.getGraphics();

        for (int i = 0; i < count; i++) {
            g.drawImage(GameResources.stripSource, i << 1, 0, 0);
        }

    }

    /**
     * Reads the pack from the given bytes rather than by name, takes the single bundle image and
     * disposes the pack, replacing the bundleImage set at class load.
     */
    public static void loadBundleImages(byte[] data) {

        ResourcePack.openBytes(data);
        bundleImage = ResourcePack.loadImage(lookupTable[(0x2d0 ^ 0xae) - (928 - 229 ^ 0x8d)]);

        ResourcePack.dispose();

    }

    public static void loadHudImages() {

        // hudLeftImage acts as the loaded flag, so the whole pack is read only once; the Camera
        // markers and thumbImages array are also kept if something else already set them.
        if (hudLeftImage != null) {
            return;
        }

        ResourcePack.open(lookupTable[619 - 24 ^ 0x179 ^ (1126 - 370 ^ 0x1ef)]);
        hudLeftImage = ResourcePack.loadImage(lookupTable[0x6d ^ 0x190 ^ 1145 - 746]);
        hudMidImage = ResourcePack.loadImage(lookupTable[897 - 203 ^ 0x13b ^ (0xf9 ^ 0x307)]);
        hudRightImage = ResourcePack.loadImage(lookupTable[919 - 786 ^ 713 - 472]);

        // Badge names take the suffixes 1 and 2, while the icon and thumb names below take 0 and
        // 1.
        Camera.badgeImages = new Image[2];
        for (int i = 0; i < 2; i++) {
            Camera.badgeImages[i] = ResourcePack.loadImage(new StringBuffer(lookupTable[(669 - 474 ^ 0x163)
                    - (0x176 ^ 0x5d)]).append(i + 1).toString());
        }

        if (Camera.leftMarker == null) {
            Camera.leftMarker = ResourcePack.loadImage(lookupTable[(130 - 60 ^ 0xad) - (430 - 180 ^ 0xbd)
                    ^ (0x3a9 ^ 0x37b)]);
        }
        if (Camera.rightMarker == null) {
            Camera.rightMarker = ResourcePack.loadImage(lookupTable[(371 - 77 ^ 0xee) - (0x15e ^ 0x9b)
                    ^ (638 - 478 ^ 0xd4)]);
        }

        FrameSprite.overlayImage = ResourcePack.loadImage(lookupTable[(724 - 382 ^ 0x30) - (510 - 209 ^ 0x63)
                ^ 1062 - 966]);

        Actor.cellImageA = ResourcePack.loadImage(lookupTable[(0x303 ^ 0x1e0) - (0x23f ^ 0x55)]);
        Actor.cellImageB = ResourcePack.loadImage(lookupTable[(0x26c ^ 0x194) - (1135 - 241)]);

        icons = new Image[2];
        for (int i = 0; i < 2; i++) {
            icons[i] = ResourcePack.loadImage(new StringBuffer(lookupTable[(604 - 249 ^ 0xe5)
                    - (616 - 185 ^ 0x129) ^ 977 - 598]).append(i).toString());
        }

        arrowImage = ResourcePack.loadImage(lookupTable[1925 - 996 - (1672 - 867)]);

        if (thumbImages == null) {
            thumbImages = new Image[2];
        }
        for (int i = 0; i < 2; i++) {
            thumbImages[i] = ResourcePack.loadImage(new StringBuffer(lookupTable[1390 - 707 - (258 - 26)
                    ^ 504 - 58]).append(i).toString());
        }

        ResourcePack.dispose();

    }

    /**
     * Linear search that matches on goldValue, not on position, and returns the first match in the
     * entities Vector, or null when none matches.
     */
    public static ItemData findEntityByKey(short key) {

        ItemData data;

        for (int i = 0; i < entities.size(); i++) {

            data = (ItemData) entities.elementAt(i);
            if (data.goldValue == key) {
                return data;
            }

        }

        return null;
    }

    /**
     * Returns a value from min up to but not including max, so randomRange(3, 7) gives 3 to 6;
     * Random.nextInt throws when max is not greater than min.
     */
    public static int randomRange(int min, int max) {

        return (min + rng.nextInt(max - min));

    }

    /**
     * Edges are inclusive, so boxes that only touch count as overlapping: x ranges 0 to 10 and 10
     * to 20 with shared y give true.
     */
    public static boolean rectsOverlap(int minX1, int maxX1, int minX2, int maxX2, int minY1, int maxY1, int minY2,
            int maxY2) {

        if (minX1 <= maxX2 && maxX1 >= minX2 && minY1 <= maxY2 && maxY1 >= minY2) {
            return true;
        }
        return false;
    }

    /**
     * The first element of templates must be a ProfileRecord array, and index selects a record by
     * position in it. Entries 0 and 4 to 9 are copied unchanged; entries 1 to 3 get a percentage
     * bonus. For example, with values[1] of 200 and raw 1, weights[1] is 50, so stats[1] becomes
     * 200 + 200 * 50 / 100 = 300, cast to short.
     */
    public static int[] buildScaledStats(int raw, int index, int type) {

        int[] stats = new int[10];

        Vector tpls = GameResources.templates;
        ProfileRecord[] records = (ProfileRecord[]) tpls.elementAt(0);
        ProfileRecord rec = records[index];

        stats[0] = rec.values[0];

        // scaled by the weight of the given slot unless the type is a range type
        for (int i = 1; i < 4; i++) {
            stats[i] = (short) (rec.values[i] + (Item.isRangeType(type) ? 0
                    : rec.values[i] * GameResources.weights[raw] / 100));
        }

        for (int i = 4; i < 10; i++) {
            stats[i] = rec.values[i];
        }

        return stats;
    }

    /**
     * Unlike buildScaledStats this matches the record's own index field rather than its array
     * position, skipping null slots, and returns null when no record matches.
     */
    public static ProfileRecord findTemplate(int key) {

        Vector tpls = GameResources.templates;
        ProfileRecord[] records = (ProfileRecord[]) tpls.elementAt(0);

        for (int i = 0; i < records.length; i++) {
            if (records[i] != null && records[i].index == key) {
                return records[i];
            }
        }

        return null;

    }

    /**
     * Same search as findEntityByKey, but over the items Vector.
     */
    public static ItemData findItemByKey(short key) {

        ItemData data;

        for (int i = 0; i < items.size(); i++) {

            data = (ItemData) items.elementAt(i);
            if (data.goldValue == key) {
                return data;
            }

        }

        return null;
    }

    /**
     * A negative inputState means no slot is active, so null is returned instead of reading slots.
     */
    public static IntTables getCurrentSlot() {

        return TileMap.inputState >= 0 ? slots[TileMap.inputState] : null;

    }

    /**
     * Joins the two byte arrays in order and decodes them as one image; loadTileCellNames uses it
     * to put a cell's data in front of a shared mask.
     */
    public static Image concatImage(byte[] a, byte[] b) {

        int len = a.length + b.length;
        byte[] c = new byte[len];
        System.arraycopy(a, 0, c, 0, a.length);
        System.arraycopy(b, 0, c, a.length, b.length);

        return Image.createImage(c, 0, c.length);

    }

    public static void clearTileCache() {

        // Empties every cell of Actor.cells so getTileCell will request it again.
        for (int i = 0; i < Actor.cells.length; i++) {
            for (int j = 0; j < Actor.cells[i].length; j++) {
                for (int k = 0; k < Actor.cells[i][j].length; k++) {
                    Actor.cells[i][j][k] = null;
                }
            }
        }
        // The bounds 5 and 3 match the size tileGrid is given in the static initializer.
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 3; j++) {
                GameResources.tileGrid[i][j] = null;
            }
        }

    }

    // Queues a missing cell for loading if no other cell is pending.
    public static ImageHolder getTileCell(int type, int b, int c) {
        // Only one cell request can be outstanding: while pendingA or pendingB is set, other
        // missing cells return null without being recorded, until the request is cleared.
        if (Actor.cells[type][b][c] == null
                && GameResources.cacheState.pendingA == -1
                && GameResources.cacheState.pendingB == -1) {
            GameResources.cacheState.pendingA = type;
            GameResources.cacheState.pendingB = b;
            GameResources.cacheState.pendingC = c;
        }

        return Actor.cells[type][b][c];
    }

    /**
     * Array slots are consulted only for ids below 17, so the last of the 18 slots is never read
     * here. A missing slot records the id in pendingE if that is free. When the slot is empty or
     * the id is out of range, the method falls back to the SpriteManager entry with key id + 10000
     * and returns null if that has no image either.
     */
    public static Image getSpriteA(int id) {

        Image image = null;

        CachedImage cached = null;

        if (id < (spriteImages.length - 1)) {
            if (spriteImages[id] == null) {
                if ((spriteImages[id] == null) && GameResources.cacheState.pendingE == -1) {
                    GameResources.cacheState.pendingE = id;
                }
            }

            if ((image = spriteImages[id]) != null) {
                return image;
            }
        }

        if ((cached = SpriteManager.getSprite((short) (id + 10000))) != null
                && cached.image != null) {
            return cached.image;
        }

        return null;
    }

    /**
     * Covers ids 0 to 65, recording a missing one in pendingD if that is free, then falls back to
     * the SpriteManager entry with key id + 9000. A negative id throws, since only the upper bound
     * is checked.
     */
    public static Image getSpriteB(int id) {

        Image image = null;

        CachedImage cached = null;

        if (id <= (tileImages.length - 1)) {
            if (tileImages[id] == null) {

                if (GameResources.cacheState.pendingD == -1) {
                    GameResources.cacheState.pendingD = id;
                }

            }
            if ((image = tileImages[id]) != null) {
                return image;
            }
        }

        if ((cached = SpriteManager.getSprite((short) (id + 9000))) != null
                && cached.image != null) {
            return cached.image;
        }

        return null;
    }

    /**
     * Only indices 7 to 14 load anything; any other index leaves its slot unchanged.
     * Image.createImage failures are caught, so the slot stays null and the pack is still
     * disposed.
     */
    public static void loadSpriteAt(int index) {

        ResourcePack.open(lookupTable[1144 - 765 - (661 - 236 ^ 0x1aa) ^ 1239 - 977]);
        try {

            if (index == 7) {
                spriteImages[index] = Image.createImage(lookupTable[(0x3ce ^ 0x2df) - (544 - 192 ^ 0x1f2)]);
            } else if (index == 8) {
                spriteImages[index] = Image.createImage(lookupTable[624 - 169 - (1269 - 942)]);
            } else if (index == 9) {
                spriteImages[index] = Image.createImage(lookupTable[(0x3b4 ^ 0x1b6) - (384 - 158)
                        ^ (0x30c ^ 0x2ad)]);
            } else if (index == 10) {
                spriteImages[10] = Image.createImage(lookupTable[774 - 177 - (578 - 273 ^ 0x81)
                        ^ (623 - 334 ^ 0x106)]);
            } else if (index == 11) {
                spriteImages[11] = Image.createImage(lookupTable[405 - 54 - (760 - 540)]);
            } else if (index == 12) {
                spriteImages[12] = Image.createImage(lookupTable[(0xbb ^ 0x17c) - (948 - 517)
                        ^ (0x1d0 ^ 0x14c)]);
            } else if (index == 13) {
                spriteImages[index] = Image.createImage(lookupTable[(0x2a6 ^ 0x120) - (0x2cf ^ 0x30e)
                        ^ (0x363 ^ 0x223)]);
            } else if (index == 14) {
                spriteImages[index] = Image.createImage(lookupTable[(506 - 119 ^ 4) - (0x83 ^ 0x182)]);
            }

        } catch (Exception le) {

        }

        ResourcePack.dispose();

    }

    /**
     * The region is cut from the tile image at source column 0 and row y, with the given width and
     * height, and placed at offsetX, offsetY with the given anchor. A missing image or a failing
     * draw just leaves nothing drawn.
     */
    public static void drawSpriteRegion(Graphics g, int index, int x, int y, int width, int height, int offsetX,
            int offsetY, int anchor) {

        Image image = null;
        try {
            if ((image = GameResources.getSpriteB(index)) == null) {
                return;
            }

            g.drawRegion(image, 0, y, width, height, Sprite.TRANS_NONE, offsetX, offsetY, anchor);
        } catch (Exception e) {
        }
    }

    /**
     * Looks only in SpriteManager, with the same id + 9000 key range as getSpriteB; for id 32
     * every successful call also rebuilds hudSprite2 from the image in 12 by 13 cells.
     */
    public static Image getFrameImage(int id) {

        CachedImage cached = null;

        if ((cached = SpriteManager.getSprite((short) (id + 9000))) != null
                && cached.image != null) {
            if (id == 32) {
                hudSprite2 = new TileSprite(cached.image, 12, 13);
            }
            return cached.image;
        }

        return null;
    }

    public static void loadSpriteSet(int id) throws IOException {

        ResourcePack.open(lookupTable[(0x360 ^ 0x192) - (746 - 4 ^ 0x4d)]);

        // Ids 25 to 33 are skipped here because they belong to the fixed block loaded below; a
        // failing single load leaves its slot null.
        if (id < 25 || id > 33) {

            try {

                tileImages[id] = ResourcePack.loadImage(new StringBuffer(lookupTable[617 - 340 ^ (0xae ^ 0x13c)])
                        .append(id).toString());

            } catch (Exception e) {

            }

        }

        // tileImages[26] serves as the loaded flag for the fixed block, so it is read at most once
        // while that slot stays set.
        if (tileImages[26] == null) {

            tileImages[25] = ResourcePack.loadImage(lookupTable[702 - 577 ^ (0x393 ^ 0x366)]);
            tileImages[26] = ResourcePack.loadImage(lookupTable[(0x256 ^ 0x3c0) - (0x3b0 ^ 0x2bd)]);
            // Slot 27 is an immutable copy of slot 25, not a separately loaded image.
            tileImages[27] = Image.createImage(tileImages[25]);
            tileImages[28] = ResourcePack.loadImage(lookupTable[1204 - 479 ^ 0x23 ^ (0x275 ^ 9)]);
            tileImages[29] = ResourcePack.loadImage(lookupTable[1860 - 987 ^ (0x13 ^ 0x3f1)]);
            tileImages[30] = ResourcePack.loadImage(lookupTable[(0x1bf ^ 0x395) - (187 - 22 ^ 0x1af)
                    ^ (841 - 447 ^ 0x26)]);
            tileImages[31] = ResourcePack.loadImage(lookupTable[232 - 193 ^ 0x47 ^ 1089 - 852]);
            tileImages[32] = ResourcePack.loadImage(lookupTable[(285 - 15 ^ 0x27) - (595 - 447 ^ 0x182)
                    ^ (0x118 ^ 0x185)]);
            tileImages[33] = ResourcePack.loadImage(lookupTable[(0x36a ^ 0x2bb) - (0x239 ^ 0x3bf)
                    ^ (0x192 ^ 0x156)]);

            tileImages[41] = Image.createImage(lookupTable[0xd7 ^ 0x158 ^ 400 - 113]);
            tileImages[42] = Image.createImage(lookupTable[555 - 65 - (650 - 210 ^ 0xe1)]);
            tileImages[43] = Image.createImage(lookupTable[891 - 548 - (0x257 ^ 0x2d4) ^ (0x2ee ^ 0x2a8)]);
            tileImages[44] = Image.createImage(lookupTable[(0x158 ^ 0x3e4) - (614 - 61)]);
            tileImages[45] = Image.createImage(lookupTable[(749 - 69 ^ 0x5c) - (0x1b6 ^ 0x68)
                    ^ (0x111 ^ 0x93)]);
            tileImages[46] = Image.createImage(lookupTable[(0x2d8 ^ 0x33f) - (797 - 459)]);
            tileImages[47] = Image.createImage(lookupTable[(1321 - 363 ^ 0x11a) - (988 - 214 ^ 0x108)]);
            tileImages[48] = Image.createImage(lookupTable[(1396 - 6 ^ 0x154) - (1349 - 418)]);
            tileImages[49] = Image.createImage(lookupTable[860 - 430 ^ 0x11d ^ (0xb ^ 0x20)]);
            tileImages[50] = Image.createImage(lookupTable[1691 - 928 - (0x36b ^ 0x109)]);
            tileImages[51] = Image.createImage(lookupTable[(0x1c0 ^ 0x3b6) - (313 - 144 ^ 0x52)
                    ^ (0x26f ^ 0x38e)]);
            tileImages[52] = Image.createImage(lookupTable[(1415 - 355 ^ 0x5e) - (0x356 ^ 0x89)]);
            tileImages[53] = Image.createImage(lookupTable[426 - 32 - (688 - 298) ^ (0x3c8 ^ 0x350)]);
            tileImages[54] = Image.createImage(lookupTable[(0x1bb ^ 0x39f) - (1331 - 916)
                    ^ (562 - 414 ^ 0x8c)]);
            tileImages[55] = Image.createImage(lookupTable[1178 - 366 - (713 - 59)]);
            tileImages[63] = Image.createImage(lookupTable[1344 - 718 - (681 - 325 ^ 0x62)
                    ^ (210 - 33 ^ 0x142)]);
            tileImages[64] = Image.createImage(lookupTable[706 - 639 ^ (0x382 ^ 0x361)]);
            tileImages[65] = Image.createImage(lookupTable[765 - 195 ^ 0x1bc ^ (686 - 44 ^ 0x1a5)]);

            // Built from slot 32 in 12 by 13 cells, the same way getFrameImage builds it from the
            // cached sprite.
            hudSprite2 = new TileSprite(tileImages[32], 12, 13);
        }

        ResourcePack.dispose();

    }

    /**
     * The arguments a, b and c index Actor.cells. a also picks one of the five name prefixes, so
     * it must be 0 to 4, and b is appended to the pack name.
     */
    public static void loadTileCellNames(int a, int b, int c) {

        String[] prefixes = {
                lookupTable[(1103 - 153 ^ 0x85) - (1337 - 418 ^ 0x106)],
                lookupTable[(381 - 3 ^ 0x43) - (0x46 ^ 0x50) ^ (282 - 123 ^ 0x11f)],
                lookupTable[991 - 798 ^ 432 - 331],
                lookupTable[(0x375 ^ 0x2be) - (0x104 ^ 0x22)],
                lookupTable[(687 - 211 ^ 0xd1) - (0x33b ^ 0x311) ^ 974 - 905] };

        ResourcePack.open(new StringBuffer(lookupTable[1522 - 586 - (1250 - 820) ^ (0x218 ^ 0x345)])
                .append(prefixes[a]).append(lookupTable[1193 - 817 - (975 - 965) ^ (122 - 18 ^ 0x1ae)])
                .append(b).toString());
        // The holder is stored before reading, so if the read fails the cell stays non-null with a
        // null image and getTileCell does not request it again.
        Actor.cells[a][b][c] = new ImageHolder();
        try {

            // The cell file name is c followed by a fixed suffix; the mask file is the same for
            // every cell in the pack.
            byte[] f = ResourcePack.instance.readBytes(new StringBuffer(String.valueOf(c))
                    .append(lookupTable[(0xda ^ 0x31d) - (1743 - 945)]).toString());
            byte[] mask = ResourcePack.instance.readBytes(lookupTable[1229 - 871 - (0x27b ^ 0x2c7)]);

            Actor.cells[a][b][c].image = concatImage(f, mask);

        } catch (Exception e) {
            e.printStackTrace();
        }

        ResourcePack.dispose();

    }

    public static PixelBuffers loadTileGrid(int x, int y) {

        ResourcePack pack = null;

        try {

            tileGrid[x][y] = new PixelBuffers();

            // Maps the grid position to a block inside the pack. Columns 3 and 4 always use block
            // 0, column 2 uses 0 for row 1, and columns 0 and 1 use 1 for row 2. So (2,1) reads
            // block 0, (0,2) reads block 1 and (1,0) keeps block 0.
            int blockIndex = y;

            if (x == 3 || x == 4 || (x == 2 && blockIndex == 1)) {
                blockIndex = 0;
            } else if ((x == 0 || x == 1) && blockIndex == 2) {
                blockIndex = 1;
            }

            pack = new ResourcePack(new StringBuffer(lookupTable[(654 - 232 ^ 0x9a) - (196 - 64)
                    ^ (0x343 ^ 0x35c)]).append(x).append(lookupTable[1232 - 576 ^ 684 - 113])
                    .toString(), (byte[]) null);
            tileGrid[x][y].sheet = pack.getImage("" + blockIndex
                    + lookupTable[598 - 307 - (0x364 ^ 0x370) ^ (0x36c ^ 0x2cf)]);

            InputStream stream = pack.openStream("" + blockIndex
                    + lookupTable[(0x33 ^ 0x2e3) - (1286 - 796) ^ (0x165 ^ 0x12e)]);

            // Each of the 4 by 8 cells reads six bytes, 192 in all. Four are read unsigned with
            // InputStream.read, which gives -1 past the end, and two are sign-extended through
            // readSignedByte.
            if (stream != null) {
                for (int i = 0; i < 4; i++) {
                    for (int j = 0; j < 8; j++) {

                        tileGrid[x][y].tilesSmall[i][j] = stream.read();

                        tileGrid[x][y].tilesMedium[i][j] = stream.read();

                        tileGrid[x][y].tilesWide[i][j] = readSignedByte(stream);

                        tileGrid[x][y].tilesTall[i][j] = readSignedByte(stream);

                        tileGrid[x][y].tilesTiny[i][j] = stream.read();

                        tileGrid[x][y].tilesHuge[i][j] = stream.read();

                    }
                }

            }

            ResourcePack.dispose();

        } catch (IOException e) {
            // On an IOException the slot is reset to null, so the method returns null and a later
            // call tries again.
            tileGrid[x][y] = null;
        }

        return tileGrid[x][y];
    }

    /**
     * Forces getHeaderImage to reload the header image from its pack on the next call.
     */
    public static void clearHeaderImage() {
        headerImage = null;
    }

    // Drops the loader's pending tile and sprite requests of the level being left.
    public static void clearQueues() {
        cacheState.pendingA = cacheState.pendingB = cacheState.pendingC = -1;
        cacheState.pendingD = cacheState.pendingE = -1;
    }

    /**
     * data must hold at least 9 bytes, passed in order as the nine numeric arguments of configure,
     * with an empty name.
     */
    public static void setTileBytes(int slotIndex, byte[] data) {

        MonsterSheet handler = handlers[slotIndex];
        new StringBuffer(lookupTable[814 - 704 ^ (0x3ad ^ 0x36d)]).append(slotIndex).toString();
        handler.configure(slotIndex, "", data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7],
                data[8]);

    }

    /**
     * Releases each handler's image and animation but keeps the handler objects in their slots;
     * does nothing before handlers exist.
     */
    public static void resetTileHandlers() {

        if (handlers == null) {
            return;
        }

        for (int i = 0; i < handlers.length; i++) {
            if (handlers[i] != null) {
                handlers[i].image = null;
                handlers[i].animation = null;
            }
        }

    }

    /**
     * Emptying statCache means later getStatRecord calls create fresh records with no image.
     */
    public static void resetAllCaches() {

        resetTileHandlers();

        statCache.clear();
    }

    // Returns the cached panel, requesting its image again every 15 seconds while missing.
    public static SpriteFrame getOrCreatePanel(int a, int b) {

        Hashtable table = null;
        SpriteFrame frame = null;

        // A miss creates the frame, stores the current time in seconds in flags, sends a request
        // with -1, a and b if the frame has no image yet, and caches it under b as a string.
        if ((frame = (SpriteFrame) (table = (Hashtable) tables.elementAt(a))
                .get(new StringBuffer(String.valueOf(b)).toString())) == null) {

            frame = new SpriteFrame(a, b);

            frame.flags = (int) (System.currentTimeMillis() / 1000);

            if (frame.image == null) {
                ServerSender.getInstance().sendThreeBytesOrOne(-1, a, b);
            }

            table.put(new StringBuffer(String.valueOf(b)).toString(), frame);
        }

        // The repeat request fires only when a call lands in the second that is exactly 15 after
        // flags, since the test is equality; a request sent at second 100 is repeated only by a
        // call made at second 115.
        if (frame.image == null
                && ((System.currentTimeMillis() / 1000) - frame.flags) == 15) {
            ServerSender.getInstance().sendThreeBytesOrOne(-1, a, b);
            frame.flags = (int) (System.currentTimeMillis() / 1000);
        }

        // baseIndex records the second of the most recent access on every call, hit or miss.
        frame.baseIndex = (int) (System.currentTimeMillis() / 1000);

        return frame;
    }

    /**
     * h picks the panel, 1 for top, 0 for middle and 2 for bottom, and is also passed to
     * drawFrame; a panel not yet created by loadPanels is skipped.
     */
    public static void drawPanels(Graphics g, int a, int b, int w, int h) {

        if (h == 1 && topPanel != null) {
            topPanel.drawFrame(g, a, h, b, w);
        }
        if (h == 0 && midPanel != null) {
            midPanel.drawFrame(g, a, h, b, w);
        }
        if (h == 2 && bottomPanel != null) {
            bottomPanel.drawFrame(g, a, h, b, w);
        }

    }

    /**
     * Creates each panel once; the three calls use group 1 and 0 with key 54 and group 2 with key
     * 27.
     */
    public static void loadPanels() {

        if (topPanel == null) {
            topPanel = getOrCreatePanel(1, 54);
        }
        if (midPanel == null) {
            midPanel = getOrCreatePanel(0, 54);
        }
        if (bottomPanel == null) {
            bottomPanel = getOrCreatePanel(2, 27);
        }
    }

    /**
     * Never returns null: a miss creates an empty record whose flags hold the id and caches it
     * under the id as a decimal string.
     */
    public static MapIconImage getStatRecord(int id) {

        MapIconImage sheet = null;

        if ((sheet = (MapIconImage) statCache.get(new StringBuffer().append(id).toString())) == null) {

            sheet = new MapIconImage();
            sheet.flags = (short) id;

            statCache.put(new StringBuffer().append(id).toString(), sheet);
        }

        return sheet;
    }

    /**
     * Because getStatRecord always returns a record, this reduces to 0 until the record has an
     * image, and then to the image height.
     */
    public static int getStatHeight(int id) {

        MapIconImage sheet = null;

        if ((sheet = getStatRecord(id)) != null) {

            return (sheet.image == null) ? 0 : sheet.image.getHeight();

        }

        return 0;
    }

    /**
     * Same as getStatHeight, but returns the width.
     */
    public static int getStatWidth(int id) {

        MapIconImage sheet = null;

        if ((sheet = getStatRecord(id)) != null) {

            return (sheet.image == null) ? 0 : sheet.image.getWidth();

        }

        return 0;
    }

    /**
     * Returns the record's originY, which is 0 for a record just created by getStatRecord.
     */
    public static int getStatValue(int id) {

        MapIconImage sheet = null;

        if ((sheet = getStatRecord(id)) != null) {

            return sheet.originY;

        }

        return 0;
    }

    /**
     * The byte is returned sign-extended, -128 to 127; at end of stream or after an IOException
     * the buffer keeps its initial 0, so 0 is returned.
     */
    public static int readSignedByte(InputStream is) {

        byte[] buffer = new byte[1];

        try {
            is.read(buffer, 0, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return buffer[0];
    }

    /**
     * Runs only while panelImage is null. The selector picks one of three resource sets: above
     * 200, below 110, or 110 to 200 inclusive, so 150 takes the last branch.
     */
    public static final void loadLevelImage(int selector) {

        if (panelImage != null) {
            return;
        }

        try {

            InputStream stream = null;

            if (selector > 200) {

                // If the bundled image cannot be created, the same panel is decoded from a record
                // store entry instead; the middle branch has no such fallback.
                try {
                    panelImage = Image.createImage(lookupTable[(512 - 165 ^ 0x7e) - (0x334 ^ 0x342)]);
                } catch (Exception e) {

                    byte[] data = RecordStoreHelper.readRecord(Game.resourceNames[1]);
                    panelImage = Image.createImage(data, 0, data.length);
                }

                stream = (new String("")).getClass().getResourceAsStream(lookupTable[(976 - 152 ^ 0x109)
                        - (1241 - 938) ^ (541 - 51 ^ 0x58)]);
                levelImage = Image.createImage(lookupTable[(877 - 454 ^ 0x4f) - (0x1f8 ^ 0xcf)]);
            } else if (selector < 110) {

                panelImage = Image.createImage(lookupTable[802 - 72 - (453 - 51 ^ 0xc6) ^ (583 - 252 ^ 0x7f)]);
                stream = (new String("")).getClass().getResourceAsStream(lookupTable[(437 - 210 ^ 0x20)
                        - (587 - 315 ^ 0x100)]);
                levelImage = Image.createImage(lookupTable[0xe0 ^ 0x323 ^ (0x236 ^ 0x141)]);
            } else {

                try {
                    panelImage = Image.createImage(lookupTable[(0xed ^ 0x38d) - (948 - 436 ^ 0xab)]);
                } catch (Exception e) {

                    byte[] data = RecordStoreHelper.readRecord(Game.resourceNames[0]);
                    panelImage = Image.createImage(data, 0, data.length);
                }

                stream = (new String("")).getClass().getResourceAsStream(lookupTable[1337 - 682
                        ^ (979 - 413 ^ 0xf)]);
                levelImage = Image.createImage(lookupTable[(217 - 20 ^ 0x12c) - (219 - 134)
                        ^ (747 - 264 ^ 0xc0)]);
            }

            // tileLookup is sized from stream.available() and filled byte by byte as unsigned
            // values. If the stream is null, the exception is caught and tileLookup is left null.
            try {

                TileMap.tileLookup = null;
                TileMap.tileLookup = new int[stream.available()];

                for (int i = 0; i < TileMap.tileLookup.length; i++) {
                    TileMap.tileLookup[i] = stream.read();
                }

            } catch (Exception e) {

            }
        } catch (Exception e) {
        }

    }

    /**
     * x is moved 10 pixels left before drawing, and all offsets below are relative to that. The
     * tile image is drawn in two columns, 70 apart at x + 15 and x + 85, with rows 46 apart; the
     * character creation screen gets a shorter frame.
     */
    public static void drawHudFrame(Graphics g, int x, int y) {

        x -= 10;

        int rowY = y + 14;

        g.drawImage(digitImages[2], x + 15, rowY, Graphics.LEFT | Graphics.TOP);
        g.drawImage(digitImages[2], x + 85, rowY, Graphics.LEFT | Graphics.TOP);
        g.drawImage(digitImages[2], x + 15, rowY + 46, Graphics.LEFT | Graphics.TOP);
        g.drawImage(digitImages[2], x + 85, rowY + 46, Graphics.LEFT | Graphics.TOP);

        if (Game.currentScreen == CharacterCreateScreen.getInstance()) {
            g.drawImage(digitImages[2], x + 15, rowY + 92 - 10, Graphics.LEFT | Graphics.TOP);
            g.drawImage(digitImages[2], x + 85, rowY + 92 - 10, Graphics.LEFT | Graphics.TOP);
        } else {
            g.drawImage(digitImages[2], x + 15, rowY + 92, Graphics.LEFT | Graphics.TOP);
            g.drawImage(digitImages[2], x + 85, rowY + 92, Graphics.LEFT | Graphics.TOP);
            g.drawImage(digitImages[2], x + 15, rowY + 92 + 5, Graphics.LEFT | Graphics.TOP);
            g.drawImage(digitImages[2], x + 85, rowY + 92 + 5, Graphics.LEFT | Graphics.TOP);
        }

        int hudBarX = x + 12;
        int hudBarY = y + 11;
        // The frame is 144 high, or 129 on the character creation screen; the bottom corners move
        // from y + 163 to y + 148 to match.
        int barInnerH = 144;
        if (Game.currentScreen == CharacterCreateScreen.getInstance()) {
            barInnerH = 129;
        }

        // Three nested rectangles in palette colors 0 to 2, each inset one more pixel and two
        // pixels smaller, give a bevelled border.
        for (int i = 0; i < 3; i++) {
            g.setColor(palette[i]);
            g.drawRect(hudBarX + i, hudBarY + i, 144 - (i << 1), barInnerH - (i << 1) + 5);
        }

        g.drawImage(digitImages[0], x + 10, y + 9, Graphics.LEFT | Graphics.TOP);

        // The 18 by 19 corner image is mirrored for the top right and rotated 270 and 180 degrees
        // for the bottom corners, so one image serves all four.
        g.drawRegion(digitImages[0], 0, 0, 18, 19, Sprite.TRANS_MIRROR, x + 159, y + 9, Graphics.RIGHT | Graphics.TOP);

        if (Game.currentScreen == CharacterCreateScreen.getInstance()) {
            g.drawRegion(digitImages[0], 0, 0, 18, 19, Sprite.TRANS_ROT270, x + 10, y + 148, Graphics.LEFT | Graphics.BOTTOM);
            g.drawRegion(digitImages[0], 0, 0, 18, 19, Sprite.TRANS_ROT180, x + 159, y + 148, Graphics.RIGHT | Graphics.BOTTOM);
            return;
        }
        g.drawRegion(digitImages[0], 0, 0, 18, 19, Sprite.TRANS_ROT270, x + 10, y + 163, Graphics.LEFT | Graphics.BOTTOM);
        g.drawRegion(digitImages[0], 0, 0, 18, 19, Sprite.TRANS_ROT180, x + 159, y + 163, Graphics.RIGHT | Graphics.BOTTOM);
    }

    /**
     * MIDP drawRect covers one pixel more than fillRect in each direction, so the outline ends one
     * pixel beyond the fill on the right and bottom.
     */
    public static void drawFilledBox(Graphics g, int x, int y, int width, int height) {
        g.setColor(0x008885);
        g.fillRect(x, y, width, height);
        g.setColor(0xB5B6B6);
        g.drawRect(x, y, width, height);
    }

    /**
     * Tiles are 70 by 47, and one extra column and row covers the remainder. A width of 150 gives
     * 3 columns; the clip keeps the overhang inside the area and is then reset to the full screen.
     */
    public static void drawTiledArea(Graphics g, int x, int y, int width, int height) {

        int cols = width / 70 + 1;
        int rows = height / 47 + 1;

        g.setClip(x, y, width, height);

        for (int i = 0; i < cols; i++) {
            for (int j = 0; j < rows; j++) {
                g.drawImage(digitImages[2], x + i * 70, y + j * 47, 0);
            }
        }

        g.setClip(0, 0, Game.width, Game.height);

        for (int i = 0; i < 3; i++) {
            g.setColor(palette[i]);
            g.drawRect(x + i, y + i, width - (i << 1), height - (i << 1));
        }

        // corners
        g.drawImage(digitImages[0], x - 2, y - 2, 0);
        g.drawRegion(digitImages[0], 0, 0, 18, 19, Sprite.TRANS_MIRROR, x + width - 15, y - 2, 0);
        g.drawRegion(digitImages[0], 0, 0, 18, 19, Sprite.TRANS_ROT270, x - 2, y + height - 15, 0);
        g.drawRegion(digitImages[0], 0, 0, 18, 19, Sprite.TRANS_ROT180, x + width - 15, y + height - 16, 0);

        // The ornament is centered on the top edge, 4 pixels above it.
        g.drawImage(digitImages[1], x + width / 2, y - 4, Graphics.HCENTER | Graphics.VCENTER);
    }

    // Draws a border with a short highlighted segment travelling along it at the given position.
    public static void drawBar(Graphics g, int x, int y, int width, int height, int value, int borderColor,
            int fillColor) {

        // value is a position along the border, going clockwise: top edge left to right, right
        // edge downward, bottom edge right to left, then left edge upward. The segment is
        // shimmerOffset long, cut short at the end of the edge it starts on. With width 40 and
        // value 37, 37 + 6 reaches 40, so the segment becomes 3 and covers x + 37 to x + 39.
        g.setColor(borderColor);
        g.drawRect(x, y, width, height);

        g.setColor(fillColor);

        if (value < width) {
            int segment;
            if ((segment = shimmerOffset) + value >= width) {
                segment = width - value;
            }
            g.fillRect(x + value, y, segment, 1);
        } else if (value < (width + height)) {
            int segment;
            if ((segment = shimmerOffset) + (value - width) >= height) {
                segment = height - (value - width);
            }
            g.fillRect(x + width, y + (value - width), 1, segment);
        } else if (value < (width << 1) + height) {
            int segment;
            if ((segment = shimmerOffset) + (value - width - height) >= width) {
                segment = width - (value - width - height);
            }
            g.fillRect(x + (width - (value - width - height)) - segment, y + height, segment, 1);
        } else if (value < width * height << 1) {
            int segment;
            if ((segment = shimmerOffset) + (value - (width << 1) - height) >= height) {
                segment = height - (value - (width << 1) - height);
            }
            g.fillRect(x, y + (height - (value - (width << 1) - height)) - segment, 1, segment);
        }

        if ((shimmerPhase += 1) >= 4) {
            shimmerPhase = 0;
        }

    }

    public static void drawTitleBar(Graphics g, int x, int y, int width, int height) {

        // One row of 70-wide tiles forms the header. Below y + 25 the box is filled with a solid
        // color, and the clip is then reset so the border can extend past the area.
        int cols = width / 70 + 1;

        g.setClip(x, y, width, height);

        for (int i = 0; i < cols; i++) {
            g.drawImage(digitImages[2], x + i * 70, y, 0);
        }

        g.setColor(0x043A34);
        g.fillRect(x, y + 25, width, height);
        g.setClip(0, 0, Game.width, Game.height);

        for (int i = 0; i < 3; i++) {
            g.setColor(palette[i]);
            g.drawRect(x + i, y + i, width - (i << 1) - 1, height - (i << 1) - 1);
            // The separator is drawn once per color in the loop, so palette[2], the last color
            // set, is the one left showing.
            g.fillRect(x + 3, y + 25, width - 6, 1);
        }

        // corners
        g.drawImage(digitImages[0], x - 2, y - 2, 0);
        g.drawRegion(digitImages[0], 0, 0, 18, 19, Sprite.TRANS_MIRROR, x + width + 2, y - 2, Graphics.RIGHT | Graphics.TOP);
        g.drawRegion(digitImages[0], 0, 0, 18, 19, Sprite.TRANS_ROT270, x - 2, y + height + 2, Graphics.LEFT | Graphics.BOTTOM);
        g.drawRegion(digitImages[0], 0, 0, 18, 19, Sprite.TRANS_ROT180, x + width + 2, y + height + 2, Graphics.RIGHT | Graphics.BOTTOM);

    }

    /**
     * Same frame as drawTitleBar, plus a second separator at y + 25 + offsetY + offsetX. When
     * highlighted, one more line is drawn at y + offsetY + offsetX - 2, and the text is drawn with
     * the first bitmap font at the horizontal center, 8 pixels down.
     */
    public static void drawLabelBox(Graphics g, int x, int y, int width, int height, int offsetY, String text,
            boolean highlighted, int offsetX) {

        int cols = width / 70 + 1;

        g.setClip(x, y, width, height);

        for (int i = 0; i < cols; i++) {
            g.drawImage(digitImages[2], x + i * 70, y, 0);
        }

        g.setColor(0x043A34);
        g.fillRect(x, y + 25, width, height);
        g.setClip(0, 0, Game.width, Game.height);

        for (int i = 0; i < 3; i++) {
            g.setColor(palette[i]);
            g.drawRect(x + i, y + i, width - (i << 1) - 1, height - (i << 1) - 1);

        }
        g.fillRect(x + 3, y + 25, width - 6, 1);

        if (!highlighted) {
            g.fillRect(x + 3, y + 25 + offsetY + offsetX, width - 6, 1);

        } else {
            g.fillRect(x + 3, y + 25 + offsetY + offsetX, width - 6, 1);
            g.fillRect(x + 3, y + offsetY + offsetX - 2, width - 6, 1);
        }

        BitmapFont.fontArray[0].drawString(g, text, x + width / 2, y + 8, 2);

        // corners
        g.drawImage(digitImages[0], x - 2, y - 2, 0);
        g.drawRegion(digitImages[0], 0, 0, 18, 19, Sprite.TRANS_MIRROR, x + width + 2, y - 2, Graphics.RIGHT | Graphics.TOP);
        g.drawRegion(digitImages[0], 0, 0, 18, 19, Sprite.TRANS_ROT270, x - 2, y + height + 2, Graphics.LEFT | Graphics.BOTTOM);
        g.drawRegion(digitImages[0], 0, 0, 18, 19, Sprite.TRANS_ROT180, x + width + 2, y + height + 2, Graphics.RIGHT | Graphics.BOTTOM);

    }

    /**
     * SpriteManager keys are split by offset: 5500 here, 6500 for the two simple draws, 9000 for
     * tile and frame images and 10000 for sprite images. An id is cast to short after the offset
     * is added, so it must stay small enough not to reach the next range.
     */
    public static void drawShortSprite(Graphics g, int spriteId, int x, int y, int frame) {
        SpriteManager.drawSpriteFrame(g, (short) (spriteId + 5500), x, y, frame);
    }

    /**
     * Always draws frame 3 at key spriteId + 6500; drawSpriteSimpleB does exactly the same.
     */
    public static void drawSpriteSimple(Graphics g, int spriteId, int x, int y) {
        SpriteManager.drawSpriteFrame(g, (short) (spriteId + 6500), x, y, 3);
    }

    public static void drawSpriteSimpleB(Graphics g, int spriteId, int x, int y) {
        SpriteManager.drawSpriteFrame(g, (short) (spriteId + 6500), x, y, 3);
    }

    public static Image createImageFromBytes(byte[] data) {
        return Image.createImage(data, 0, data.length);
    }

    /**
     * Returns 0 up to bound - 1; Random.nextInt throws unless bound is positive. randomBelow
     * behaves the same.
     */
    public static int randomInt(int bound) {
        return rng.nextInt(bound);
    }

    /**
     * Returns a or b with equal chance.
     */
    public static int chooseOne(int a, int b) {
        int choice = rng.nextInt(2);
        return choice == 0 ? a : b;
    }

    /**
     * Returns null for an index outside stringTable3 and prints the stack trace; getShortGroup
     * below returns null for a bad index without printing anything.
     */
    public static String[] getStringGroup(int a, int b) {
        String[] result = null;
        try { result = stringTable3[a][b]; } catch (Exception e) { e.printStackTrace(); }
        return result;
    }

    public static short[] getShortGroup(int a, int b) {
        short[] result = null;
        try { result = shortTable3[a][b]; } catch (Exception e) { }
        return result;
    }

    /**
     * Loads the header image once and caches it until clearHeaderImage drops it.
     */
    public static Image getHeaderImage() {

        if (headerImage == null) {
            ResourcePack.open(lookupTable[(870 - 350 ^ 0x17d) - (987 - 227 ^ 0x1bc)]);
            headerImage = ResourcePack.loadImage(lookupTable[0x15 ^ 0x1a5 ^ (0x323 ^ 0x22b)]);
            ResourcePack.dispose();
        }

        return headerImage;
    }

    // Replaces the mask color with fully transparent pixels.
    public static Image makeTransparent(Image source) {

        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getRGB(pixels, 0, width, 0, 0, width, height);
        // The match is on the full ARGB value, so only fully opaque pixels of exactly this color
        // are replaced; the new pixels have alpha 0, and createRGBImage is told to keep that
        // alpha.
        int maskColor = 0xFFFF00DD;
        for (int i = 0; i < pixels.length; i++) {
            if (pixels[i] == maskColor) {
                pixels[i] = 0x00FFFFFF;
            }
        }
        return Image.createRGBImage(pixels, width, height, true);
    }

    public static int randomBelow(int bound) {
        return rng.nextInt(bound);
    }

    // Integer square root of the squared distance by Newton iteration.
    public static int approxDistance(int x1, int y1, int x2, int y2) {

        // Exact only while the squared distance fits in an int. For example, (0,0) to (3,4) gives
        // 25; the guess goes 13, then 6 + 25 / 26 = 6, then 3 + 25 / 12 = 5. That step changes by
        // 1, so the loop stops and 5 is returned.
        int diffX = x1 - x2;
        int diffY = y1 - y2;
        int distanceSq = diffX * diffX + diffY * diffY;

        if (distanceSq <= 0) {
            return 0;
        }

        // Starting at about half the square keeps the first guess at or above the root for any
        // positive input, so the loop only has to shrink it.
        int guess = (distanceSq + 1) / 2;
        int prev;

        do {
            prev = guess;
            guess = guess / 2 + distanceSq / (guess << 1);
        } while (Math.abs(prev - guess) > 1);

        return guess;
    }

    // Returns -2, -1, 1 or 2; the argument is not used.
    public static int randomNonZero(int bound) {

        int result = 0;

        while (result == 0) {
            // Java's remainder keeps the sign of a negative operand, so values range from -2 to 2,
            // and the loop only discards 0.
            result = rng.nextInt() % 3;
        }

        return result;
    }

    /**
     * Note the argument order: both x values come first, then both y values.
     */
    public static int manhattanDistance(int x1, int x2, int y1, int y2) {
        return Math.abs(x1 - x2) + Math.abs(y1 - y2);
    }

    /**
     * Returns 1 to 5 unchanged and turns every other value into 0.
     */
    private static int mapDirection(int a) {
        switch (a) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            default:
                return 0;
        }
    }

    // Decodes the packed string data into length-prefixed entries of dest.
    private static void fillStringTable(String src, int key, String[] dest, int destOffset) {

        // Each char is XORed with the key and with one of seven masks chosen by its position
        // modulo 7, so the same char decodes differently at different positions.
        char[] chars = src.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 13050;
                    break;
                case 1:
                    mask = 37419;
                    break;
                case 2:
                    mask = 16137;
                    break;
                case 3:
                    mask = 24831;
                    break;
                case 4:
                    mask = 17168;
                    break;
                case 5:
                    mask = 17281;
                    break;
                default:
                    mask = 60325;
                    break;
            }
            chars[i] ^= key ^ mask;
        }

        // The decoded chars are a sequence of entries, each a length char followed by that many
        // chars. For example, the chars 2, a, b, 1, c would give "ab" and then "c", stored from
        // destOffset onward; dest must have room for every entry.
        int pos = 0;
        int i = destOffset;
        while (pos < chars.length) {
            char length = chars[pos];
            pos++;
            dest[i] = new String(chars, pos, length).intern();
            pos += length;
            i++;
        }

    }

    static {

        // This must run first: every lookupTable read in the rest of the initializer, and in the
        // class's methods, depends on it.
        fillStringTable("", 51706, lookupTable, 0);


        statusText = "";
        messageText = "";
        labelText = "";
        templates = new Vector();
        entities = new Vector();
        items = new Vector();

        // Row 8 holds only an empty string, so randomString(8) returns "".
        stringTable = new String[][] {
                { lookupTable[0x24c ^ 0x2c2 ^ 431 - 289] },
                { lookupTable[1082 - 733 - (305 - 154 ^ 0x18e) ^ 1021 - 952],
                        lookupTable[(0x2e ^ 0x29e) - (1080 - 394)],
                        lookupTable[1327 - 407 - (1310 - 393)] },
                { lookupTable[1570 - 982 - (1119 - 660) ^ (199 - 136 ^ 0xba)],
                        lookupTable[734 - 159 ^ 0x106 ^ (1157 - 141 ^ 0xc4)],
                        lookupTable[(278 - 39 ^ 0x10) - (99 - 97) ^ 895 - 644] },
                { lookupTable[(0xa3 ^ 0x184) - (623 - 416 ^ 0x25) ^ 1017 - 959],
                        lookupTable[661 - 378 - (0x2bc ^ 0x3af)],
                        lookupTable[1333 - 457 ^ (998 - 106 ^ 0x19)] },
                { lookupTable[1174 - 826 ^ (389 - 233 ^ 0x1ca)] },
                { lookupTable[(0xd9 ^ 0x2a8) - (0xd2 ^ 0x2b4)],
                        lookupTable[676 - 287 - (292 - 229) ^ (553 - 227 ^ 0xc)],
                        lookupTable[940 - 741 - (943 - 480 ^ 0x175)] },
                { lookupTable[(1235 - 357 ^ 0x19d) - (862 - 453 ^ 0x68) ^ 1158 - 890],
                        lookupTable[1468 - 794 ^ (1224 - 487 ^ 0x4c)],
                        lookupTable[(728 - 463 ^ 0x7e) - (0xca ^ 0xa9) ^ (696 - 351 ^ 0x5d)] },
                { lookupTable[1419 - 443 ^ 0xb6 ^ 1800 - 913],
                        lookupTable[(0x4a ^ 0x3d5) - (0x52 ^ 0x3df)],
                        lookupTable[951 - 10 ^ (1297 - 335 ^ 0x7c)] },
                { "" },
                { lookupTable[1307 - 481 - (1480 - 472 ^ 0xd6)],
                        lookupTable[656 - 368 ^ 0xd3 ^ 1270 - 784],
                        lookupTable[(0x3a5 ^ 0x136) - (0xea ^ 0x150) ^ 1070 - 863] },
                { lookupTable[(0x383 ^ 0x13d) - (1130 - 794) ^ 646 - 269] },
                { lookupTable[(0x94 ^ 0x1bc) - (399 - 127 ^ 0x172) ^ 273 - 51] },
                { lookupTable[(560 - 354 ^ 0x197) - (0x3aa ^ 0x32a) ^ 684 - 491] },
                { lookupTable[880 - 151 ^ (0x2b9 ^ 0x78)] },
                { lookupTable[(0x2b9 ^ 0x391) - (323 - 51)] },
                { lookupTable[877 - 163 ^ 0x31 ^ (0x38 ^ 0x2db)] },
                { lookupTable[(451 - 151 ^ 0x14b) - (78 - 75 ^ 0x12) ^ (324 - 171 ^ 0xd7)] },
                { lookupTable[846 - 450 ^ 1118 - 714] },
                { lookupTable[298 - 46 - (0x202 ^ 0x2e6)] },
                { lookupTable[(1342 - 491 ^ 0xe0) - (1243 - 415 ^ 0xa7)] },
                { lookupTable[(0x2a9 ^ 0x1e0) - (187 - 127 ^ 0x1b8) ^ (0x279 ^ 0x3a4)] },
                { lookupTable[992 - 151 ^ 0x11a ^ 749 - 163],
                        lookupTable[670 - 46 - (1139 - 718) ^ (527 - 123 ^ 0x145)],
                        lookupTable[(0x2c2 ^ 0x3b4) - (0x19a ^ 0xc1)] },
                { lookupTable[1036 - 343 ^ 0x60 ^ 801 - 88],
                        lookupTable[(1303 - 491 ^ 0x1e3) - (495 - 86 ^ 0xea) ^ (0x18b ^ 0xca)],
                        lookupTable[0x2e5 ^ 0xba ^ 669 - 92] },
                { lookupTable[(0x64 ^ 0x11c) - (990 - 777) ^ (0x2cd ^ 0x271)] },
                { lookupTable[(0x324 ^ 0x273) - (0x2d8 ^ 0x3ef)] },
                { lookupTable[1307 - 427 - (0x36a ^ 0x25)] },
                { lookupTable[859 - 29 ^ 0x77 ^ 1774 - 934],
                        lookupTable[(388 - 362 ^ 0xcf) - (797 - 586)],
                        lookupTable[806 - 685 - (0x66 ^ 0) ^ 586 - 570] },
                { lookupTable[1157 - 331 ^ 0xa9 ^ 927 - 11],
                        lookupTable[(471 - 395 ^ 0x12d) - (161 - 42 ^ 0x92) ^ (645 - 182 ^ 0x1bb)],
                        lookupTable[(0x3db ^ 0x43) - (0x2c1 ^ 0x1b7)] },
                { lookupTable[(1022 - 462 ^ 0x4e) - (0x348 ^ 0x204) ^ (0x131 ^ 7)],
                        lookupTable[1012 - 428 - (1202 - 967) ^ (0x14a ^ 0x12)],
                        lookupTable[621 - 569 ^ 354 - 304] },
                { lookupTable[361 - 99 ^ (616 - 159 ^ 0xc1)],
                        lookupTable[0x194 ^ 0x116 ^ (0x50 ^ 0xdd)],
                        lookupTable[(0x1ef ^ 0x3e1) - (468 - 228 ^ 0x1e7) ^ 823 - 592] },
                { lookupTable[1037 - 251 - (0x83 ^ 0x27d)],
                        lookupTable[(780 - 230 ^ 0x37) - (0x14b ^ 0xb7)],
                        lookupTable[(0x66 ^ 0x2d1) - (1443 - 770)] },
                { lookupTable[1068 - 485 ^ 0x1ea ^ (1115 - 128 ^ 0x6a)],
                        lookupTable[1311 - 734 - (0xb4 ^ 0x290)],
                        lookupTable[(0x30 ^ 0x14f) - (427 - 56 ^ 0x12)] },
        };

        String[] spareLabels = {
                lookupTable[1397 - 1000 - (417 - 19 ^ 0x1c2) ^ (0x123 ^ 0x41)],
                lookupTable[895 - 594 ^ 273 - 8],
                lookupTable[0x135 ^ 0x3ce ^ (0x33f ^ 0x1e1)],
                lookupTable[(926 - 288 ^ 0x175) - (1228 - 369 ^ 0x1be)],
                lookupTable[1425 - 462 - (1262 - 338)],
                lookupTable[(0x386 ^ 0x244) - (0x46 ^ 0x1dc)],
                "",
                lookupTable[1142 - 653 - (0x378 ^ 0x24d) ^ 972 - 815],
                lookupTable[523 - 45 - (1051 - 979) ^ 703 - 259] };
        String[] spareCaptions = {
                lookupTable[953 - 539 - (0x2cf ^ 0x3bc)],
                lookupTable[(0x15c ^ 0x8d) - (1165 - 744)],
                lookupTable[308 - 95 - (0x216 ^ 0x273) ^ (326 - 106 ^ 0x81)] };

        // Seeding from the clock makes randomString vary between runs; rng, created below, uses
        // Random's default seed.
        random = new Random(System.currentTimeMillis());

        menuLabels = new String[] {
                lookupTable[(487 - 111 ^ 0x1f1) - (835 - 397 ^ 0x1cf) ^ 939 - 877],
                lookupTable[(692 - 102 ^ 0x60) - (381 - 154 ^ 0x164) ^ (668 - 386 ^ 0x192)],
                lookupTable[1276 - 642 ^ (0x138 ^ 0x372)] };

        // Array sizes are fixed here: tileImages needs 66 slots for loadSpriteSet and spriteImages
        // 18 for getSpriteA.
        tileImages = new Image[66];
        frameImages = new Image[3];
        spriteImages = new Image[18];
        effectImages = new Image[2];

        // This pack supplies the core UI images, fonts and HUD sprites. stripSource must be loaded
        // before buildStripImage is called.
        ResourcePack.open(lookupTable[(0x382 ^ 0x299) - (791 - 756) ^ (0x106 ^ 0x1cf)]);
        hudSprite4 = new TileSprite(ResourcePack.loadImage(lookupTable[557 - 160 ^ 0x159 ^ (0xb1 ^ 0x57)]), 10,
                10);
        fontImage = ResourcePack.loadImage(lookupTable[568 - 516 - (178 - 177)]);
        lineImage = ResourcePack.loadImage(lookupTable[(546 - 6 ^ 0x2f) - (776 - 416) ^ 833 - 578]);
        scrollImage = ResourcePack.loadImage(lookupTable[(0x17b ^ 0x3d2) - (1369 - 365 ^ 0x198)]);
        gaugeImage = ResourcePack.loadImage(lookupTable[(608 - 104 ^ 0x153) - (383 - 249 ^ 0xf3)]);
        stripSource = ResourcePack.loadImage(lookupTable[1092 - 414 ^ 0x13c ^ 1319 - 378]);
        LabelSprite.painter = TileSprite.load(lookupTable[(0x38a ^ 0x1d0) - (978 - 297 ^ 0x8b)], 11, 9);
        buildStripImage();

        // The three images are used by the frame drawers: index 0 is the corner, index 1 the
        // ornament above the top edge and index 2 the background tile.
        digitImages = new Image[3];
        for (int i = 0; i < 3; i++) {
            digitImages[i] = ResourcePack.loadImage(new StringBuffer(lookupTable[0x297 ^ 0x354 ^ (0x156 ^ 0xac)])
                    .append(i).toString());
        }

        // The pointer image and pointerMode depend on whether the canvas reports touch input.
        if (((Canvas) Game.canvas).hasPointerEvents()) {
            pointerImage = ResourcePack.loadImage(lookupTable[(0x235 ^ 0x32e) - (0x208 ^ 0x2dd)
                    ^ (0x1aa ^ 0x1d6)]);
            pointerMode = 30;
        } else {
            pointerImage = ResourcePack.loadImage(lookupTable[653 - 117 ^ 1088 - 541]);
            pointerMode = 20;
        }

        selectImage = ResourcePack.loadImage(lookupTable[(1049 - 129 ^ 0x19b) - (0x2ba ^ 0x357)
                ^ (298 - 21 ^ 0x13f)]);
        buttonImage = ResourcePack.loadImage(lookupTable[(0x3ce ^ 0x2c9) - (580 - 443 ^ 0x43)]);
        tabImage = ResourcePack.loadImage(lookupTable[513 - 178 ^ 1059 - 690]);
        ResourcePack.loadImage(lookupTable[(0x178 ^ 0x88) - (566 - 352 ^ 0x167)]);
        bgImage = ResourcePack.loadImage(lookupTable[0x27 ^ 0x38 ^ (335 - 201 ^ 0xd9)]);
        barImage = ResourcePack.loadImage(lookupTable[(760 - 481 ^ 0x97) - (414 - 160 ^ 0x41) ^ (0x29d ^ 0x21d)]);

        statusIcons = new Image[2];
        for (int i = 0; i < statusIcons.length; i++) {
            statusIcons[i] = ResourcePack.loadImage(new StringBuffer(lookupTable[(0x2b1 ^ 0x6a9)
                    - (1190 - 387 ^ 0xf5)]).append(i).toString());
        }

        TextBlock.backgroundImage = ResourcePack.loadImage(lookupTable[0xa1 ^ 0x161 ^ (180 - 147 ^ 0x1a2)]);
        TextBlock.cursorImage = ResourcePack.loadImage(lookupTable[1399 - 712 - (349 - 300 ^ 0x8b)
                ^ (0x70 ^ 0x1c1)]);
        CooldownBar.loadImage();
        hudSprite1 = new TileSprite(ResourcePack.loadImage(lookupTable[(0x1d9 ^ 0x13c) - (500 - 340)]), 14, 15);
        hudSprite3 = new TileSprite(ResourcePack.loadImage(lookupTable[(1083 - 135 ^ 0x1e1)
                - (1124 - 125 ^ 0x1e8)]), 10, 10);
        BitmapFont.loadFonts();
        ResourcePack.dispose();

        // Each of the next four packs is opened, read and disposed before the next one is opened.
        ResourcePack.open(lookupTable[1714 - 973 ^ (0x65 ^ 0x2c7)]);
        bundleImage = ResourcePack.loadImage(lookupTable[429 - 123 - (1071 - 837)]);
        ResourcePack.dispose();

        ResourcePack.open(lookupTable[(435 - 28 ^ 0x55) - (849 - 383 ^ 0xab)]);
        frameImages[0] = ResourcePack.loadImage(lookupTable[0x3e8 ^ 0x296 ^ (0x214 ^ 0x320)]);
        frameImages[1] = ResourcePack.loadImage(lookupTable[0x2f2 ^ 0xc9 ^ (0x175 ^ 0x305)]);
        frameImages[2] = ResourcePack.loadImage(lookupTable[(0x3bb ^ 0x1f2) - (553 - 265 ^ 0xdd)]);
        ResourcePack.dispose();

        ResourcePack.open(lookupTable[0x30f ^ 0x189 ^ (801 - 213 ^ 0x87)]);
        iconImage = ResourcePack.loadImage(lookupTable[(0x132 ^ 0x337) - (445 - 91 ^ 0xbc) ^ 692 - 587]);
        ResourcePack.dispose();

        ResourcePack.open(lookupTable[498 - 179 - (0x12 ^ 0xff) ^ (539 - 441 ^ 0x7f)]);
        effectImages[0] = ResourcePack.loadImage(lookupTable[472 - 364 ^ 0x1c8 ^ 972 - 472]);
        effectImages[1] = ResourcePack.loadImage(lookupTable[(114 - 109 ^ 0x17a) - (540 - 427)
                ^ (0x1a9 ^ 0xf6)]);
        ResourcePack.dispose();

        // Images created directly from the classpath are loaded inside try blocks, so a missing
        // file leaves the image null instead of stopping class loading.
        try {
            if (overlayImage == null) {
                overlayImage = Image.createImage(lookupTable[1154 - 899 - (800 - 627)]);
            }
            if (cursorImage == null) {
                cursorImage = Image.createImage(lookupTable[0xef ^ 0x2a2 ^ (0x195 ^ 0x38b)]);
            }
            frameImage = Image.createImage(lookupTable[0x74 ^ 0x376 ^ (1424 - 473 ^ 0xe1)]);
        } catch (Exception e) {
            new StringBuffer(lookupTable[(0x1b3 ^ 0x2e2) - (0x99 ^ 0x159) ^ 699 - 247]).append(e.toString())
                    .toString();
        }

        try {
            dialogImage = Image.createImage(lookupTable[(1131 - 301 ^ 0x166) - (1395 - 492 ^ 0x185)]);
            Camera.targetImage = Image.createImage(lookupTable[(0x28d ^ 0xda) - (849 - 188 ^ 0x95)]);
            Camera.focusImage = Image.createImage(lookupTable[449 - 254 ^ 0x13e ^ (0x384 ^ 0x221)]);
            Camera.pointerImages = new Image[2];
            Camera.pointerImages[0] = Image.createImage(lookupTable[1325 - 996 - (58 - 47) ^ 597 - 238]);
            Camera.pointerImages[1] = Image.createImage(lookupTable[(0x19f ^ 0x3cb) - (0x33c ^ 0x3c3)
                    ^ (337 - 176 ^ 0x1ae)]);
        } catch (Exception e) {
        }

        // The tileGrid size matches the bounds used by clearTileCache and the column cases in
        // loadTileGrid.
        tileGrid = new PixelBuffers[5][3];
        weights = new byte[] { 20, 50, 10, 70, 20 };

        cacheState = new TaskRunner();
        new Hashtable();

        handlers = new MonsterSheet[115];

        // One Hashtable per panel group, so getOrCreatePanel accepts group indices 0 to 4.
        tables = new Vector();
        tables.addElement(new Hashtable());
        tables.addElement(new Hashtable());
        tables.addElement(new Hashtable());
        tables.addElement(new Hashtable());
        tables.addElement(new Hashtable());

        statCache = new Hashtable();
        // One entry per Actor pool slot.
        pool = new ShortPair[Actor.poolSize];

        // Only the first three colors are used here, for the bevelled borders of the frame
        // drawers.
        palette = new int[] {
                0x7F5A08,
                0xF1E50A,
                0xDDAC0E,
                0xDEB66B,
                0xAB8942,
                0x4A2400,
                0x21494A,
        };

        // Length of the highlighted segment in drawBar, in pixels.
        shimmerOffset = 6;

        sourceName = lookupTable[(535 - 192 ^ 0x124) - (977 - 954) ^ (497 - 62 ^ 0x1b4)];
        rng = new Random();

        stringsA = new String[] {
                lookupTable[711 - 86 - (1146 - 217 ^ 0x1b4)],
                lookupTable[(0x218 ^ 0x269) - (239 - 219)],
                lookupTable[1161 - 152 ^ 0x17 ^ (626 - 68 ^ 0x196)],
                lookupTable[538 - 510 ^ 402 - 335],
                lookupTable[(945 - 396 ^ 0x35) - (517 - 180 ^ 0x184) ^ (233 - 109 ^ 0x127)],
                lookupTable[0x214 ^ 0x3d7 ^ 1162 - 744],
                lookupTable[1227 - 238 ^ (1369 - 358 ^ 0x4c)],
                lookupTable[(362 - 216 ^ 0x1d0) - (373 - 322 ^ 0xec)],
                lookupTable[832 - 387 ^ 0xf6 ^ 1050 - 747],
                lookupTable[0x172 ^ 0x2ca ^ (893 - 222 ^ 0x142)],
                lookupTable[990 - 989 - (0x211 ^ 0x210) ^ (552 - 454 ^ 4)],
                lookupTable[(527 - 11 ^ 0x136) - (0x209 ^ 0xc2)],
                lookupTable[1042 - 629 - (0x381 ^ 0x377) ^ (478 - 237 ^ 0x3e)],
                lookupTable[0x15e ^ 0x1d6 ^ 1092 - 867],
                lookupTable[(823 - 399 ^ 6) - (0x2f ^ 0x16b)],
                lookupTable[(467 - 184 ^ 0xeb) - (160 - 152 ^ 0x18d)],
                lookupTable[(1275 - 392 ^ 0x1a2) - (0x214 ^ 0x71)]
        };

        stringsB = new String[] {
                lookupTable[0x324 ^ 0x72 ^ 1059 - 232],
                lookupTable[(0x28e ^ 0x1fc) - (0x194 ^ 0x290)],
                lookupTable[1279 - 477 - (0x1ec ^ 0x35f)],
                lookupTable[1528 - 576 ^ (0x368 ^ 0xa0)],
                lookupTable[(0x2e4 ^ 0x6da) - (1324 - 351)],
                ""
        };

    }

}
