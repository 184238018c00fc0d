/*
 * Keeps the sprite images the game draws and fetches missing ones from the server. loadRecords
 * runs once per instance: it rebuilds the sprites list from a stored record and reports a stored
 * count and version to the server. saveRecords and saveRecord write those records in the same
 * layouts. getSprite looks up a cache keyed by sprite index and asks the server on a miss. The
 * draw methods render the cached image, or an 18-pixel frame of the shared animImage strip while
 * an entry's loaded flag is set.
 */
package dorrara;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;

public final class SpriteManager {
    public static Vector sprites;
    /**
     * Maps the decimal string of a sprite index to its CachedImage.
     */
    public static Hashtable spriteCache;

    /**
     * Guards loadRecords so its record reads and server reports happen once per instance.
     */
    private boolean loaded = false;
    private static SpriteManager instance;
    /**
     * Current row of animImage that placeholders show; each row is 18 pixels tall.
     */
    private static byte frameIndex;
    private static Image animImage;
    public static TileSprite screenImage;
    private static final String[] strings = new String[4];

    public static SpriteManager getInstance() {
        if (instance == null) {
            instance = new SpriteManager();
            return instance;
        }
        return instance;
    }

    public final void loadRecords() {
        byte count;
        byte i;
        int j;
        if (!loaded) {
            try {
                // Any failure here, such as the store not existing, is ignored so loading
                // continues.
                RecordStore.deleteRecordStore(strings[7 ^ 0x6]);
            } catch (Exception ex) {
            }
            count = 0;
            // Layout: a length-prefixed block, a group count byte, then for each group a
            // length-prefixed group block, a count byte and that many length-prefixed sprite
            // blocks, and finally the count byte; saveRecords writes exactly this.
            byte[] data = RecordStoreHelper.readRecord(strings[2]);
            if (data == null) {
                count = 0;
            } else {
                ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
                DataInputStream dis = new DataInputStream(byteStream);
                byte[] category = null;
                byte[][] animations = null;
                try {
                    int len = dis.readShort();
                    dis.read(category = new byte[len]);
                    byte group_count = dis.readByte();
                    for (i = 0; i < group_count; i++) {
                        len = dis.readShort();
                        dis.read(category = new byte[len]);
                        byte len2 = dis.readByte();
                        animations = new byte[len2][];
                        for (j = 0; j < len2; j++) {
                            len = dis.readShort();
                            dis.read(animations[j] = new byte[len]);
                        }
                        // Each group is appended as soon as it is read, so an IOException later in
                        // the record keeps the groups already added.
                        addSprites(category, animations);
                    }
                    // count stays 0 when the record is missing or when reading fails before this
                    // point.
                    count = dis.readByte();
                    dis.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            ServerSender.getInstance().sendByteIntBB((byte) 2, count);
            byte version = 0;
            // This record holds a version byte followed by a length-prefixed block that is read
            // and skipped, which is the layout saveRecord writes.
            byte[] indexData = RecordStoreHelper.readRecord(strings[3]);
            if (indexData == null) {
                version = 0;
            } else {
                ByteArrayInputStream byteStream = new ByteArrayInputStream(indexData);
                DataInputStream dis = new DataInputStream(byteStream);
                try {
                    version = dis.readByte();
                    int len = dis.readShort();
                    dis.read(new byte[len]);
                    dis.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            ServerSender.getInstance().sendByteIntBB((byte) 3, version);
            loaded = (0 ^ 0x1) != 0;
        }
    }

    private static void addSprites(byte[] groupData, byte[][] spriteData) {
        // Each sprite block is joined with its group block through GameResources.concatImage, and
        // the results keep the order of spriteData.
        for (int i = 0; i < spriteData.length; i++) {
            sprites.addElement(GameResources.concatImage(spriteData[i], groupData));
        }
    }

    static {
        // strings must be filled first because animImage is created from strings[0] a few lines
        // below.
        decodeStrings("", 25262 - 499 - (591 - 481 ^ 0x22) ^ 1165 - 830, strings, 1099 - 828 ^ (0x22 ^ 0x12d));
        int n = 1712857236;
        sprites = new Vector();
        spriteCache = new Hashtable();
        frameIndex = 0;
        try {
            // If image creation fails, the exception is printed and animImage stays null.
            if (animImage == null) {
                animImage = Image.createImage(strings[0]);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void saveRecords(byte version, byte[] candidate, byte[][] data, byte[][][] list) {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(byteStream);
        try {
            // Lengths are written as shorts and counts as single bytes, and loadRecords reads them
            // back signed, so block lengths round-trip up to 32767 and counts up to 127.
            dos.writeShort(candidate.length);
            dos.write(candidate);
            dos.writeByte(data.length);
            // list needs at least as many entries as data, since list[i] is read for each group.
            for (int i = 0; i < data.length; i++) {
                dos.writeShort(data[i].length);
                dos.write(data[i]);
                dos.writeByte(list[i].length);
                for (int j = 0; j < list[i].length; j++) {
                    dos.writeShort(list[i][j].length);
                    dos.write(list[i][j]);
                }
                // Sprites are also added here, so they can be drawn in this session without
                // calling loadRecords again.
                addSprites(data[i], list[i]);
            }
            dos.writeByte(version);
            RecordStoreHelper.writeRecord(strings[2], byteStream.toByteArray());
            dos.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void setScreenImage(byte[] data) {
        screenImage = new TileSprite(Image.createImage(data, 0, data.length), 20, 20);
    }

    public static void saveRecord(byte version, byte[] candidate) {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(byteStream);
        try {
            dos.writeByte(version);
            dos.writeShort(candidate.length);
            dos.write(candidate);
            RecordStoreHelper.writeRecord(strings[3], byteStream.toByteArray());
            dos.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static void advanceFrame() {
        // Every placeholder drawn during a tick divisible by 5 calls this, so two placeholders on
        // such a tick advance the frame twice. A 72-pixel strip gives 4 frames, so frameIndex
        // cycles 0, 1, 2, 3, 0.
        if (Game.tick % 5 == 0) {
            frameIndex = (byte) ((frameIndex + 1) % (animImage.getHeight() / 18));
        }
    }

    public static void drawSprite(Graphics g, short index, int x, int y) {
        CachedImage s;
        if ((s = getSprite(index)) != null) {
            // loaded false draws the entry's own image; loaded true draws the placeholder frame
            // instead.
            if (!s.loaded) {
                int w = s.image.getWidth();
                int h = s.image.getHeight();
                int f = 1;
                // Images taller than 25 pixels are treated as three stacked frames. A 60-pixel
                // image gives frames 20 tall, drawn from y = flags * 20 as flags cycles 0, 1, 2 on
                // every fifth tick.
                if (h > 25) {
                    h /= 3;
                    f = 3;
                }
                if (Game.tick % 5 == 0) {
                    // The added term evaluates to 1, and each CachedImage keeps its own frame
                    // counter in flags.
                    s.flags = (byte) ((s.flags + (207 - 207 ^ 1)) % f);
                }
                g.drawRegion(s.image, 0, s.flags * h, w, h, 117 - 117, x, y, Graphics.HCENTER | Graphics.VCENTER);
                return;
            }
            g.drawRegion(animImage, 0, frameIndex * 18, 18, 18, Sprite.TRANS_NONE, x, y, Graphics.HCENTER | Graphics.VCENTER);
            advanceFrame();
        }
    }

    public static void drawSpriteFrame(Graphics g, short index, int x, int y, int anchor) {
        CachedImage s;
        if ((s = getSprite(index)) != null) {
            if (!s.loaded) {
                int w = s.image.getWidth();
                int h = s.image.getHeight();
                int f = 1;
                if (h > 25) {
                    h /= 3;
                    f = 3;
                }
                // The modulus is 5, the same pace as drawSprite, but here the caller chooses the
                // anchor.
                if (Game.tick % (3 ^ 6) == 0) {
                    s.flags = (byte) ((s.flags + 1) % f);
                }
                g.drawRegion(s.image, 0, s.flags * h, w, h, Sprite.TRANS_NONE, x, y, anchor);
                return;
            }
            // The placeholder anchor is 3, that is HCENTER | VCENTER, whatever anchor was passed
            // in.
            g.drawRegion(animImage, 0, frameIndex * 18, 18, 18, Sprite.TRANS_NONE, x, y, 255 - 252);
            advanceFrame();
        }
    }

    public static void drawSpriteImage(Graphics g, short index, int x, int y) {
        CachedImage s;
        // Always looks up sprite 800 and draws it centred at 98, 95; index, x and y do not affect
        // the result.
        if ((s = getSprite((short) 800)) != null) {
            if (!s.loaded) {
                g.drawImage(s.image, 98, 95, Graphics.HCENTER | Graphics.VCENTER);
                return;
            }
            g.drawRegion(animImage, 0, frameIndex * 18, 18, 18, Sprite.TRANS_NONE, 98, 95, Graphics.HCENTER | Graphics.VCENTER);
            advanceFrame();
        }
    }

    public static void drawSpriteAt(Graphics g, short index, int x, int y, int anchor) {
        CachedImage s;
        if ((s = getSprite(index)) != null) {
            if (!s.loaded) {
                g.drawImage(s.image, x, y, anchor);
                return;
            }
            g.drawRegion(animImage, 0 ^ 0, frameIndex * (270 - 252), 18, 2 ^ 16, 0 ^ 0, x, y, 64 - 61);
            advanceFrame();
        }
    }

    private static int lookupValue(int key) {
        switch (key) {
            case 1:
                return 6 - 5;
            case 2:
                return 795 - 793;
            case 3:
                return 221 - 218;
            case 4:
                return 4;
            case 5:
                return 621 - 616;
            default:
                return 20 - 20;
        }
    }

    // Requests an unknown sprite from the server and asks again every 30 seconds until its image arrives
    public static CachedImage getSprite(short index) {
        CachedImage cached;

        // A new entry is created with loaded true and no image, and it is stored before the
        // request is sent, so later lookups reuse it.
        if ((cached = (CachedImage) spriteCache.get(index + "")) == null) {
            cached = new CachedImage();
            cached.loaded = (0 ^ 0x1) != 0;
            spriteCache.put(index + "", cached);
            ServerSender.getInstance().sendShortJ(index);
            cached.timestamp = (int) (System.currentTimeMillis() / 1000L);
        } else {
            // Resends only while image is still null and more than 30 seconds have passed. If the
            // request was made at second 1000, a lookup at 1030 does not resend but one at 1031
            // does.
            if (cached.image == null && (System.currentTimeMillis()) / 1000L - cached.timestamp > 30L) {
                ServerSender.getInstance().sendShortJ(index);
                cached.timestamp = (int) (System.currentTimeMillis() / 1000L);
            }
            // Each later lookup records the current second in index; the first lookup does not set
            // it.
            cached.index = (int) (System.currentTimeMillis() / 1000L);
        }
        return cached;
    }

    // Unpacks length-prefixed, XOR-encoded strings into target starting at offset
    private static void decodeStrings(String string, int key, String[] target, int offset) {
        // Same in-place XOR by position mod 7, then length-prefixed records, each interned into
        // the next target slot from offset on.
        char[] charArray = string.toCharArray();
        for (int i = 0 ^ 0x0; i < charArray.length; ++i) {
            int k;
            switch (i % 7) {
                case 0: {
                    k = 31880;
                    break;
                }
                case 1: {
                    k = 29009;
                    break;
                }
                case 2: {
                    k = 57147;
                    break;
                }
                case 3: {
                    k = 36874;
                    break;
                }
                case 4: {
                    k = 21855;
                    break;
                }
                case 5: {
                    k = 20231;
                    break;
                }
                default: {
                    k = 20843;
                    break;
                }
            }
            charArray[i] ^= (char) (k ^ key);
        }
        int i = 0 ^ 0x0;
        int j = offset;
        while (i < charArray.length) {
            // A length that runs past the end makes the String constructor throw, and so do more
            // records than target has room for.
            int length = charArray[i];
            target[j] = new String(charArray, ++i, length).intern();
            i += length;
            ++j;
        }
    }
}
