/*
 * Describes one sprite resource: its frame geometry, a decoded image or SpriteSheet, and a list of
 * FrameSet records. Frame lists are parsed from bytes given to setData or from a class resource
 * and kept in a static cache keyed by resourceId, so sheets with the same id share one Vector.
 * save asks the server for the resource, and load turns the bytes that arrive into an image or
 * SpriteSheet chosen by groupX and layer, which drawFrame and getImage then use.
 */
package dorrara;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MonsterSheet {
    /**
     * Maps resourceId as a decimal string to its parsed frame Vector; created in the static
     * initializer.
     */
    private static Hashtable cache;
    /**
     * loadFrames and save act only when this version is above their thresholds; configure
     * overwrites it.
     */
    private int dataVersion = 0x267 ^ 0xfffffd98;
    public Image image;
    public byte type;
    public byte priority = (byte)(295 - 154 ^ 0x8c);
    public byte frameX;
    public byte frameY;
    public byte frameWidth;
    public byte offsetX;
    public byte offsetY;
    public byte anchor;
    public byte alpha;
    public byte layer = (byte)(634 - 444 ^ 0xbe);
    public String name;
    public byte groupX;
    /**
     * Keys the frame cache and names the resources read in loadFrames and load.
     */
    public byte resourceId;
    public boolean loaded = (489 - 27 ^ 0x1ce) != 0;
    public SpriteSheet animation;
    /** Set to 50 by the sprite-sheet monsters when they spawn; nothing readable reads it. */
    public int extra;
    private Vector frames = new Vector();
    /**
     * Bytes given to setData; when set, loadFrames parses them instead of opening a class
     * resource.
     */
    private byte[] rawData = null;
    private static final String[] strings = new String[(0x297 ^ 0x3a1) - (0x283 ^ 0x3b0)];

    public final void configure(int dataVersion, String name, byte type, byte priority,
                                byte frameX, byte frameY, byte frameSize,
                                byte offsetX, byte offsetY, byte anchor, byte alpha) {
        this.dataVersion = dataVersion;
        this.name = name;
        this.type = type;
        this.priority = priority;
        this.frameX = frameX;
        this.frameY = frameY;
        this.frameWidth = frameSize;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.anchor = anchor;
        this.alpha = alpha;
    }

    public final void drawFrame(Graphics graphics, int x, int y, int left, int top, int frameIndex) {
        if (this.image != null) {
            try {
                // The source x is frameIndex times frameWidth, so with frameWidth 16 frame 3
                // starts at x 48; the frame is placed with offsetX and offsetY subtracted from x
                // and y, and any drawing exception is dropped.
                graphics.drawRegion(this.image, 508 - 360 ^ 0x94, frameIndex * this.frameWidth,
                        this.frameY, this.frameWidth, 819 - 819,
                        x - this.offsetX, y - this.offsetY, 513 - 310 ^ 0xcb);
            } catch (Exception e) {}
        }
        long currentTime = System.currentTimeMillis();
    }

    public final Vector loadFrames() {
        Vector cached;
        DataInputStream stream;
        try {
            if (this.dataVersion > 393 - 394) {
                // On a cache miss the frames are appended to this sheet's own Vector, which is
                // then stored in the cache; on a hit this sheet simply takes the shared Vector.
                if ((cached = (Vector)cache.get(new StringBuffer().append(this.resourceId).toString())) == null) {
                    cached = null;
                    if (this.rawData != null) {
                        stream = new DataInputStream(new ByteArrayInputStream(this.rawData));
                    } else {
                        InputStream resourceAsStream = "".getClass().getResourceAsStream(
                                new StringBuffer(strings[(589 - 268 ^ 0x10c) - (0x1ad ^ 0x1e0)])
                                        .append(this.resourceId).toString());
                        stream = new DataInputStream(resourceAsStream);
                    }
                    // Format: one count byte, then per frame a short length and that many bytes,
                    // so count 2 with lengths 3 and 5 takes 1+2+3+2+5 = 13 bytes.
                    byte count = stream.readByte();
                    for (int index = 423 - 423; index < count; index++) {
                        short length;
                        byte[] data = new byte[length = stream.readShort()];
                        stream.read(data, 476 - 295 ^ 0xb5, data.length);
                        this.frames.addElement(new FrameSet(data));
                    }
                    cache.put(new StringBuffer().append(this.resourceId).toString(), this.frames);
                    stream.close();
                } else {
                    this.frames = cached;
                }
            }
            long currentTime = System.currentTimeMillis();
        } catch (Exception e) {}
        // Any exception while reading is swallowed and the frames gathered so far are returned.
        return this.frames;
    }

    // Requests this resource from the server once
    public final void save() {
        if (!this.loaded && this.dataVersion > (0x2fe ^ 0xfffffd01)) {
            ServerSender sender = ServerSender.getInstance();
            int version = this.dataVersion;
            byte groupX = this.groupX;
            byte resourceId = this.resourceId;
            ByteStreamBuffer buffer = new ByteStreamBuffer((byte)(0x222 ^ 0xfffffdf3));
            try {
                buffer.getOutStream().writeByte(groupX);
                buffer.getOutStream().writeByte(resourceId);
                buffer.getOutStream().writeShort(version);
            } catch (Exception e) {}
            // The payload is groupX, resourceId and then the version as a short, sent over the
            // sender's connection.
            sender.connection.send(buffer);
            // This flag guards the request at the top of save; load also writes it after parsing,
            // whether or not parsing threw.
            this.loaded = (0x22e ^ 0x22f) != 0;
        }
    }

    public final void load(byte[] data) {
        try {
            // The listed groupX values, or the layer check, mean the bytes are a SpriteSheet
            // themselves; anything else treats them as a resource pack opened for the reads below.
            if ((this.groupX >= (0x146 ^ 0x100) && this.groupX <= 134 - 46)
                    || this.groupX == (0x314 ^ 0x34e)
                    || this.groupX == (0x201 ^ 0x25a)
                    || this.groupX == (366 - 234 ^ 0xd8)
                    || this.layer == 980 - 979) {
                this.animation = new SpriteSheet(data);
            } else {
                ResourcePack.openBytes(data);
                if (this.groupX == 924 - 885 || this.groupX == (0x177 ^ 0x15f)) {
                    this.animation = new SpriteSheet(this.resourceId);
                } else {
                    // The image is joined from two pack entries, one named by resourceId plus a
                    // suffix from the string table and one with a fixed name from that table.
                    this.image = GameResources.concatImage(
                            ResourcePack.instance.readBytes(new StringBuffer(String.valueOf(this.resourceId))
                                    .append(strings[1172 - 698 - (1081 - 608)]).toString()),
                            ResourcePack.instance.readBytes(strings[(0x390 ^ 0x143) - (1439 - 421 ^ 0x12b)]));
                }
                ResourcePack.dispose();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.loaded = (55 - 13 ^ 0x2a) != 0;
    }

    public final Image getImage(int index) {
        // Only sheets that load built with a SpriteSheet have images here; image-based sheets
        // return null.
        return this.animation == null ? null : this.animation.getImage(index);
    }

    /**
     * Keeps the bytes for later loadFrames calls and parses them at once unless the cache already
     * holds this resourceId, in which case the cached Vector is taken and the bytes are not read;
     * unlike loadFrames it does not check dataVersion.
     */
    public final void setData(byte[] data) {
        try {
            this.rawData = data;
            Vector cached;
            if ((cached = (Vector)cache.get(new StringBuffer().append(this.resourceId).toString())) != null) {
                this.frames = cached;
            } else {
                DataInputStream stream = new DataInputStream(new ByteArrayInputStream(data));
                byte count = stream.readByte();
                for (int index = 448 - 77 ^ 0x173; index < count; index++) {
                    short length;
                    byte[] bytes = new byte[length = stream.readShort()];
                    stream.read(bytes, 974 - 974, bytes.length);
                    this.frames.addElement(new FrameSet(bytes));
                }
                cache.put(new StringBuffer().append(this.resourceId).toString(), this.frames);
                stream.close();
            }
        } catch (Exception e) {}
    }

    private static int selectIndex(int n) {
        switch (n) {
            case 1: return 730 - 426 ^ 0x131;
            case 2: return 730 - 483 ^ 0xf5;
            case 3: return 592 - 589;
            case 4: return 318 - 277 ^ 0x2d;
            case 5: return 723 - 718;
            default: return 749 - 749;
        }
    }

    static {
        // The string table is decoded first so loadFrames and load can build names from it; the
        // cache is created right after.
        decryptStrings("", 56705 - 564 - (654 - 182 ^ 0x16f),
                strings, (0x3b8 ^ 0x2a) - (0xe5 ^ 0x377));
        int seed = (0x6b ^ 0x760f) << (842 - 463 ^ 0x16b) | 25081 - 110;
        cache = new Hashtable();
    }

    // Decodes the packed, length-prefixed string table into target starting at offset
    private static void decryptStrings(String encoded, int key, String[] target, int offset) {
        char[] chars = encoded.toCharArray();
        // Each char is XORed with the key and a mask picked by its position in a repeating cycle.
        for (int index = 0x3d8 ^ 0x3d8; index < chars.length; index++) {
            int mask;
            switch (index % (0x2da ^ 0x2dd)) {
                case 0: mask = 0x190 ^ 0xc62d; break;
                case 1: mask = 4175 - 590; break;
                case 2: mask = 57743 - 212; break;
                case 3: mask = 8884 - 402; break;
                case 4: mask = 15516 - 235 ^ 0x8c; break;
                case 5: mask = 16675 - 306 ^ 0x18f; break;
                default: mask = 0xdf ^ 0xda75; break;
            }
            chars[index] ^= key ^ mask;
        }
        // Decoded chars form records of a length char and that many chars, so 2,a,b,1,c put "ab"
        // at target[offset] and "c" in the next slot.
        int pos = 331 - 331;
        int slot = offset;
        while (pos < chars.length) {
            char len = chars[pos];
            pos++;
            target[slot] = new String(chars, pos, len).intern();
            pos += len;
            slot++;
        }
    }
}
