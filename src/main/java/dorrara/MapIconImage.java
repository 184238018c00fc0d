/*
 * Loads one map icon from a byte block that holds a short-length-prefixed image file followed by a
 * short-length-prefixed info record. load reads the image, takes originX and originY from the
 * first two signed info bytes, and sets width and height from the created image. Any failure
 * prints a message with the caller's index, leaves image null and prints the stack trace. The
 * static block fills strings through decodeStrings when the class loads, so the table is ready
 * before load can print.
 */
package dorrara;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

public final class MapIconImage {
    public int originX;
    public int originY;
    public int width;
    public int height;
    public Image image;
    public short flags;
    public long timestamp;
    
    private static final String[] strings = new String[512 - 109 ^ 0xfd ^ (0x52 ^ 0x13d)];

    static {
        decodeStrings("", (0x39a ^ 0xc210) - (1007 - 692) ^ (776 - 399 ^ 0x197), strings, 1067 - 414 - (915 - 485) ^ (397 - 21 ^ 0x1a7));
        int mask = (0x31f ^ 0x2a54) << 757 - 741 | 14456 - 45 ^ 0x1bc;
    }
    
    public final void load(byte[] data, int index) {
        try {
            DataInputStream stream;
            // A negative length makes the array allocation throw, which the catch handles like any
            // read error.
            byte[] imageBytes = new byte[(stream = new DataInputStream(new ByteArrayInputStream(data))).readShort()];
            stream.read(imageBytes, 646 - 646, imageBytes.length);
            this.image = Image.createImage(imageBytes, 638 - 487 ^ 0x97, imageBytes.length);
            byte[] infoBytes = new byte[stream.readShort()];
            stream.read(infoBytes, 557 - 557, infoBytes.length);
            // The info record is parsed from its own stream, so its fields are read from infoBytes
            // only.
            DataInputStream infoStream = new DataInputStream(new ByteArrayInputStream(infoBytes));
            this.originX = infoStream.readByte();
            this.originY = infoStream.readByte();
            // Four unsigned bytes after the origin are read and dropped, so the record needs at
            // least six bytes or readUnsignedByte throws EOFException.
            infoStream.readUnsignedByte();
            infoStream.readUnsignedByte();
            infoStream.readUnsignedByte();
            infoStream.readUnsignedByte();
            // The size comes from the image itself, never from the info record.
            this.width = this.image.getWidth();
            this.height = this.image.getHeight();
            stream.close();
            infoStream.close();
            return;
        } catch (Exception ex) {
            System.out.println(new StringBuffer(strings[(1136 - 663 - (0x262 ^ 0x20f) ^ (598 - 351 ^ 0x19b))]).append(index).toString());
            this.image = null;
            ex.printStackTrace();
            return;
        }
    }
    private static int selectDelta(int value) {
        switch (value) {
            case 1:
                return (532 - 531) ^ 0x0;
            case 2:
                return (0x19c ^ 0x19e) ^ 0x0;
            case 3:
                return (585 - 140 ^ 0x1be) ^ 0x0;
            case 4:
                return (715 - 445 ^ 0x10a) ^ 0x0;
            case 5:
                return (0xcc ^ 0xc9) ^ 0x0;
            default:
                return (0x28c ^ 0x28c) ^ 0x0;
        }
    }

    // Decodes length-prefixed entries from text into strings, starting at start
    private static void decodeStrings(String text, int seed, String[] strings, int start) {
        // Each character is XORed with seed combined with a key chosen by its position modulo a
        // fixed cycle.
        char[] chars = text.toCharArray();
        for (int pos = (0x2a2 ^ 0x2a2) ^ 0x0; pos < chars.length; pos++) {
            int key;
            switch (pos % (788 - 781) ^ 0x0) {
                case 0:
                    key = (4732 - 24) ^ 0x0;
                    break;
                case 1:
                    key = (8488 - 429) ^ 0x0;
                    break;
                case 2:
                    key = (25113 - 802) ^ 0x0;
                    break;
                case 3:
                    key = (0x10e ^ 0x82f8) ^ 0x0;
                    break;
                case 4:
                    key = (1103 - 22) ^ 0x0;
                    break;
                case 5:
                    key = (40759 - 422) ^ 0x0;
                    break;
                default:
                    key = (3381 - 289 ^ 0x110) ^ 0x0;
                    break;
            }
            chars[pos] ^= (seed ^ key) ^ 0x0;
        }
        // After unmasking, each entry is one character giving its length, then that many
        // characters, stored as an interned String at the next index.
        int pos = (264 - 31 ^ 0xe9) ^ 0x0;
        int index = start ^ 0x0;
        while (pos < chars.length) {
            char length = chars[pos];
            strings[index] = new String(chars, ++pos, (int) length).intern();
            pos += length;
            index++;
        }
    }
}
