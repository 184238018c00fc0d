/*
 * Loads a sprite sheet from a classpath resource or a byte array and draws one frame of a row, or
 * a fixed region of the sheet, with a Graphics object. Each source holds a short-prefixed encoded
 * image, then a short-prefixed metadata block. That block has six signed header bytes, per-row
 * source rectangles and per-row signed frame offsets. The constructor sizes the tables from the
 * frame set and must run before any loader fills them. When drawing, frameIndexMap picks the
 * rectangle column for each frame, the rectangle is clamped to the image, and rows above 2 are
 * drawn as row 2 mirrored.
 */
package dorrara;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Renders frame data using the resource strings as path prefixes.
public final class SpriteFrame {
    /**
     * Picks the table sizes, the loader, the resource string and the frameIndexMap row; a negative
     * value makes drawFrame draw nothing.
     */
    private int frameSet;
    /**
     * Appended as a number to the resource name, and printed when drawFrameAt fails.
     */
    private int index;
    public int baseIndex = 0x31c ^ 0x31c;

    /**
     * The four rectangle tables are indexed [row][column], with 4 rows and a column count fixed by
     * the constructor's switch; drawing reaches a column through frameIndexMap, not through the
     * frame number directly.
     */
    private int[][] sourceX;
    private int[][] sourceY;
    private int[][] frameWidth;
    private int[][] frameHeight;
    /**
     * Offset tables are 4 rows by 6 frames, indexed by the raw frame number rather than the mapped
     * column.
     */
    private int[][] offsetX;
    private int[][] offsetY;

    public Image image;

    /**
     * These six header values are used only by drawImageAt: the region is the source rectangle and
     * the anchor is added to the target point.
     */
    private int anchorX;
    private int anchorY;
    private int regionX;
    private int regionY;
    private int regionWidth;
    private int regionHeight;

    public int flags;

    /**
     * One row per frame set 0 to 4, each holding 6 bytes, one per frame, that select a rectangle
     * column; a frame set of 5 or more has no row here.
     */
    private static byte[][] frameIndexMap = new byte[327 - 243 ^ 0x51][];
    /**
     * Holds the strings decoded by fillStringTable; drawFrameAt reads slot 0 for its failure
     * message.
     */
    private static final String[] stringTable = new String[(0x33f ^ 0x43) - (774 - 348 ^ 0x59) ^ 483 - 91];

    static {
        {
            // Decodes the packed text with the given key and stores its strings from slot 0
            // onward.
            fillStringTable("", 1099 - 104 ^ 12849 - 73, stringTable, (0x20c ^ 0x70) - (827 - 191));
            int seed = 27089 - 857 << (186 - 130 ^ 0x28) | 18088 - 532;
        }
        // Each row must be 6 long to match the 6 offset columns that drawFrame indexes with the
        // same frame number.
        frameIndexMap[0x1e3 ^ 0x1e3]
                = new byte[(707 - 364 ^ 0x151)];
        frameIndexMap[0x1e3 ^ 0x1e3][0x3df ^ 0x3dd]
                = (byte) (175 - 174);
        frameIndexMap[0x1e3 ^ 0x1e3][686 - 683]
                = (byte) (0x77 ^ 0x75);
        frameIndexMap[0x1e3 ^ 0x1e3][908 - 904]
                = (byte) (115 - 4 ^ 0x6c);
        frameIndexMap[0x1e3 ^ 0x1e3][643 - 266 ^ 0x17c]
                = (byte) (279 - 275);
        frameIndexMap[0x367 ^ 0x366]
                = new byte[(0x3df ^ 0x3d9)];
        frameIndexMap[0x367 ^ 0x366][107 - 93 ^ 0xc]
                = (byte) (508 - 342 ^ 0xa7);
        frameIndexMap[0x367 ^ 0x366][348 - 329 ^ 0x10]
                = (byte) (56 - 14 ^ 0x28);
        frameIndexMap[0x367 ^ 0x366][0x41 ^ 0x45]
                = (byte) (0x253 ^ 0x250);
        frameIndexMap[0x367 ^ 0x366][182 - 177]
                = (byte) (0x7b ^ 0x7f);
        // Rows 2 and 3 get no entries, so every frame maps to column 0, which matches the single
        // rectangle column the constructor gives frame sets 2 and 3.
        frameIndexMap[305 - 1 ^ 0x132]
                = new byte[(0x93 ^ 0x95)];
        frameIndexMap[0x33 ^ 0x30]
                = new byte[(237 - 164 ^ 0x4f)];
        frameIndexMap[547 - 392 ^ 0x9f]
                = new byte[(460 - 298 ^ 0xa4)];
        frameIndexMap[547 - 392 ^ 0x9f][817 - 327 ^ 0x1eb]
                = (byte) (900 - 899);
        frameIndexMap[547 - 392 ^ 0x9f][778 - 775]
                = (byte) (927 - 926);
        frameIndexMap[547 - 392 ^ 0x9f][348 - 343]
                = (byte) (738 - 737);
        int[] values = new int[0x192 ^ 0x191];
        values[0x173 ^ 0x172] = 188 - 186;
        values[567 - 565] = 213 - 53 ^ 0xa1;
    }

    /**
     * Reloads the image and tables from an in-memory blob in the same layout as the resource
     * files; mode chooses how the tables are laid out. The arrays are the ones the constructor
     * sized, so their shape is not changed here.
     */
    public final void load(byte[] data, int mode) {
        ByteArrayInputStream dataBytes = null;
        DataInputStream dataIn = null;
        ByteArrayInputStream metaBytes = null;
        DataInputStream metaIn = null;
        l1:
        {
            try {
                dataIn = new DataInputStream(dataBytes = new ByteArrayInputStream(data));
                // The image length is read as a signed short, so blocks longer than 32767 bytes
                // give a negative size and throw, which lands in the outer catch.
                byte[] bs = new byte[dataIn.readShort()];
                // Unlike the resource loaders, this uses read, which may return fewer bytes than
                // asked without failing; a short block is only caught when createImage rejects it.
                dataIn.read(bs, 0x178 ^ 0x178, bs.length);
                image = Image.createImage(bs, 0x14b ^ 0x14b, bs.length);
                bs = new byte[dataIn.readShort()];
                dataIn.read(bs, 555 - 183 ^ 0x174, bs.length);
                metaIn = new DataInputStream(metaBytes = new ByteArrayInputStream(bs));
                // The metadata starts with six signed bytes in a fixed order: region x, y, width
                // and height, then anchor x and y.
                regionX = GameResources.readSignedByte(metaIn);
                regionY = GameResources.readSignedByte(metaIn);
                regionWidth = GameResources.readSignedByte(metaIn);
                regionHeight = GameResources.readSignedByte(metaIn);
                anchorX = GameResources.readSignedByte(metaIn);
                anchorY = GameResources.readSignedByte(metaIn);
                try {
                    // Modes below 4 read four rows, each followed by its own 6 offset pairs; any
                    // other mode uses the loadFromResource layout of three rectangle rows and then
                    // a separate 4 by 6 offset block.
                    if (mode < (0x215 ^ 0x211)) {
                        for (int row = 707 - 707; row < (24 - 20); row++) {
                            // Each rectangle row has as many columns as the constructor chose, for
                            // example 5 for frame sets 0 and 1, so each row takes 5 × 4 bytes
                            // here.
                            for (int col = 0x2c3 ^ 0x2c3; col < sourceX[row].length; col++) {
                                // The rectangle fields are read with read(), so each is 0 to 255,
                                // and a value of -1 means the block ran out.
                                sourceX[row][col] = metaIn.read();
                                sourceY[row][col] = metaIn.read();
                                frameWidth[row][col] = metaIn.read();
                                frameHeight[row][col] = metaIn.read();
                            }
                            for (int c = 601 - 601; c < (778 - 772); c++) {
                                offsetX[row][c] = GameResources.readSignedByte(metaIn);
                                offsetY[row][c] = GameResources.readSignedByte(metaIn);
                            }
                        }

                    } else {
                        // Only rows 0 to 2 get rectangles, so row 3 keeps whatever it held before;
                        // drawFrame never reads row 3, because it draws row 2 mirrored instead.
                        for (int row = 0xf9 ^ 0xf9; row < (661 - 658); row++) {
                            for (int col = 237 - 129 ^ 0x6c; col < sourceX[row].length; col++) {
                                sourceX[row][col] = metaIn.read();
                                sourceY[row][col] = metaIn.read();
                                frameWidth[row][col] = metaIn.read();
                                frameHeight[row][col] = metaIn.read();
                            }

                        }
                        // The offset block is 4 × 6 signed pairs, that is 48 bytes, read after the
                        // rectangles.
                        for (int col = 622 - 622; col < (452 - 450 ^ 6); col++) {
                            for (int sub = 388 - 213 ^ 0xaf; sub < (98 - 97 ^ 7); sub++) {
                                offsetX[col][sub] = GameResources.readSignedByte(metaIn);
                                offsetY[col][sub] = GameResources.readSignedByte(metaIn);
                            }
                        }
                    }
                    // Whether the tables finish loading or fail partway, control goes to the
                    // normal close path, and the image and header already read are kept.
                    break l1;
                } catch (Exception e) {
                    break l1;
                }
            } catch (Exception e) {
                // Reached when the image or header cannot be read: the streams are closed, no
                // exception leaves the method, and image may be null or set by an earlier load.
                // Each close has its own try, so a null or failing stream does not stop the others
                // from closing.
                try {
                    dataBytes.close();
                } catch (Exception e2) {
                }
                try {
                    metaBytes.close();
                } catch (Exception e3) {
                }
                try {
                    metaIn.close();
                } catch (Exception e3) {
                }
                try {
                    dataIn.close();
                } catch (Exception e3) {
                }
            } catch (Throwable e) {
                // Non-Exception throwables, such as errors, get the same cleanup and are then
                // thrown on.
                try {
                    dataBytes.close();
                } catch (Exception e5) {
                }
                try {
                    metaBytes.close();
                } catch (Exception e5) {
                }
                try {
                    metaIn.close();
                } catch (Exception e5) {
                }
                try {
                    dataIn.close();
                } catch (Exception e5) {
                }
                throw e;
            }
            // Skipped by break l1, which reaches the close sequence below; after a caught
            // Exception the method ends here.
            return;
        }
        try {
            dataBytes.close();
        } catch (Exception e6) {
        }
        try {
            metaBytes.close();
        } catch (Exception e6) {
        }
        try {
            metaIn.close();
        } catch (Exception e6) {
        }
        try {
            dataIn.close();
        } catch (Exception e6) {
        }
        return;
    }

    /**
     * Loads the layout used for frame sets 4 and above: three rectangle rows, then a 4 by 6 block
     * of offset pairs.
     */
    private void loadFromResource(int resourceIndex, int suffix) {
        ByteArrayInputStream resourceBytes = null;
        DataInputStream resourceIn = null;
        ByteArrayInputStream metaBytes = null;
        DataInputStream metaIn = null;
        l1:
        {
            try {
                // The resource name is the frame set's ResourcePack string followed by the decimal
                // index, so frame set 5 with index 12 opens that string with 12 appended; a
                // missing resource or a bad frame set throws into the outer catch.
                resourceIn = new DataInputStream("".getClass().getResourceAsStream(new StringBuffer(String.valueOf(ResourcePack.strings[resourceIndex])).append(suffix).toString()));
                byte[] bs = new byte[resourceIn.readShort()];
                // readFully throws EOFException if the resource is shorter than its length prefix,
                // so truncated files fail cleanly instead of producing a partial image.
                resourceIn.readFully(bs, 0x1c8 ^ 0x1c8, bs.length);
                image = Image.createImage(bs, 428 - 89 ^ 0x153, bs.length);
                bs = new byte[resourceIn.readShort()];
                resourceIn.readFully(bs, 0x45 ^ 0x45, bs.length);
                metaBytes = new ByteArrayInputStream(bs);
                metaIn = new DataInputStream(metaBytes);
                regionX = GameResources.readSignedByte(metaIn);
                regionY = GameResources.readSignedByte(metaIn);
                regionWidth = GameResources.readSignedByte(metaIn);
                regionHeight = GameResources.readSignedByte(metaIn);
                anchorX = GameResources.readSignedByte(metaIn);
                anchorY = GameResources.readSignedByte(metaIn);
                // For these frame sets the constructor gives 2 columns per row, so the three rows
                // take 3 × 2 × 4 bytes; row 3 stays zero.
                for (int row = 792 - 792; row < (632 - 629); row++) {
                    for (int col = 730 - 730; col < sourceX[row].length; col++) {
                        sourceX[row][col] = metaIn.read();
                        sourceY[row][col] = metaIn.read();
                        frameWidth[row][col] = metaIn.read();
                        frameHeight[row][col] = metaIn.read();
                    }

                }
                for (int col = 0xf4 ^ 0xf4; col < (376 - 276 ^ 0x60); col++) {
                    for (int cell = 0x4e ^ 0x4e; cell < (764 - 758); cell++) {
                        offsetX[col][cell] = GameResources.readSignedByte(metaIn);
                        offsetY[col][cell] = GameResources.readSignedByte(metaIn);
                    }
                }
                // There is no inner catch here, so a truncated table also goes to the outer catch,
                // with the image and header already set.
                metaIn.close();
                break l1;
            } catch (Exception e) {
                // Reached when opening, reading or decoding fails: each reference is closed in its
                // own try, and the object stays in a partly loaded state.
                try {
                    resourceBytes.close();
                } catch (Exception e2) {
                }
                try {
                    metaBytes.close();
                } catch (Exception e3) {
                }
                try {
                    metaIn.close();
                } catch (Exception e3) {
                }
                try {
                    resourceIn.close();
                } catch (Exception e3) {
                }
            } catch (Throwable e) {
                try {
                    resourceBytes.close();
                } catch (Exception e5) {
                }
                try {
                    metaBytes.close();
                } catch (Exception e5) {
                }
                try {
                    metaIn.close();
                } catch (Exception e5) {
                }
                try {
                    resourceIn.close();
                } catch (Exception e5) {
                }
                throw e;
            }
            return;
        }
        try {
            resourceBytes.close();
        } catch (Exception e6) {
        }
        try {
            metaBytes.close();
        } catch (Exception e6) {
        }
        try {
            metaIn.close();
        } catch (Exception e6) {
        }
        try {
            resourceIn.close();
        } catch (Exception e6) {
        }
        return;
    }

    /**
     * Loads the layout used for frame sets 0 to 3: four rows, each made of its rectangles followed
     * by its 6 offset pairs.
     */
    private void loadFromResourcePath(int resourceIndex, int suffix) {
        ByteArrayInputStream resourceBytes = null;
        DataInputStream resourceIn = null;
        ByteArrayInputStream metaBytes = null;
        DataInputStream metaIn = null;
        l1:
        {
            try {
                resourceIn = new DataInputStream("".getClass().getResourceAsStream(new StringBuffer(String.valueOf(ResourcePack.strings[resourceIndex])).append(suffix).toString()));
                byte[] bs = new byte[resourceIn.readShort()];
                resourceIn.readFully(bs, 198 - 198, bs.length);
                image = Image.createImage(bs, 678 - 483 ^ 0xc3, bs.length);
                bs = new byte[resourceIn.readShort()];
                resourceIn.readFully(bs, 513 - 312 ^ 0xc9, bs.length);
                metaBytes = new ByteArrayInputStream(bs);
                metaIn = new DataInputStream(metaBytes);
                regionX = GameResources.readSignedByte(metaIn);
                regionY = GameResources.readSignedByte(metaIn);
                regionWidth = GameResources.readSignedByte(metaIn);
                regionHeight = GameResources.readSignedByte(metaIn);
                anchorX = GameResources.readSignedByte(metaIn);
                anchorY = GameResources.readSignedByte(metaIn);
                try {
                    // Frame sets 0 and 1 have 5 columns, so a row is 5 × 4 + 6 × 2 = 32 bytes;
                    // frame sets 2 and 3 have 1 column, so a row is 16 bytes.
                    for (int row = 0x2c ^ 0x2c; row < (600 - 342 ^ 0x106); row++) {
                        for (int col = 372 - 223 ^ 0x95; col < sourceX[row].length; col++) {
                            sourceX[row][col] = metaIn.read();
                            sourceY[row][col] = metaIn.read();
                            frameWidth[row][col] = metaIn.read();
                            frameHeight[row][col] = metaIn.read();
                        }
                        for (int cell = 731 - 731; cell < (428 - 422); cell++) {
                            offsetX[row][cell] = GameResources.readSignedByte(metaIn);
                            offsetY[row][cell] = GameResources.readSignedByte(metaIn);
                        }
                    }

                    // A failure inside the tables is absorbed like in load, so rows read so far
                    // stay and the rest keep earlier values.
                    break l1;
                } catch (Exception e) {
                    break l1;
                }
            } catch (Exception e) {
                try {
                    resourceBytes.close();
                } catch (Exception e2) {
                }
                try {
                    metaBytes.close();
                } catch (Exception e3) {
                }
                try {
                    metaIn.close();
                } catch (Exception e3) {
                }
                try {
                    resourceIn.close();
                } catch (Exception e3) {
                }
            } catch (Throwable e) {
                try {
                    resourceBytes.close();
                } catch (Exception e5) {
                }
                try {
                    metaBytes.close();
                } catch (Exception e5) {
                }
                try {
                    metaIn.close();
                } catch (Exception e5) {
                }
                try {
                    resourceIn.close();
                } catch (Exception e5) {
                }
                throw e;
            }
            return;
        }
        try {
            resourceBytes.close();
        } catch (Exception e6) {
        }
        try {
            metaBytes.close();
        } catch (Exception e6) {
        }
        try {
            metaIn.close();
        } catch (Exception e6) {
        }
        try {
            resourceIn.close();
        } catch (Exception e6) {
        }
        return;
    }

    /**
     * Sizes the offset and rectangle tables, then loads by frame set; because loading is entered
     * inside a try, a bad frame set or resource leaves image null and does not throw.
     */
    public SpriteFrame(int frameSet, int index) {
        int[][] table = new int[0xd2 ^ 0xd0][];
        int[] tableRow0 = new int[0xd8 ^ 0xdb];
        tableRow0[543 - 543] = 547 - 404 ^ 0x8e;
        tableRow0[56 - 55] = 0x2e1 ^ 0x2e0;
        table[339 - 312 ^ 0x1b] = tableRow0;
        int[] tableRow1 = new int[482 - 479];
        tableRow1[0x185 ^ 0x185] = 457 - 181 ^ 0x115;
        tableRow1[249 - 248] = 597 - 596;
        table[0xe5 ^ 0xe4] = tableRow1;
        int[][] altTable = new int[655 - 479 ^ 0xb2][];
        int[] altRow0 = new int[0x23c ^ 0x23f];
        altRow0[0x3b7 ^ 0x3b7] = 494 - 491;
        altRow0[588 - 587] = 776 - 774;
        altRow0[943 - 941] = 0x2f8 ^ 0x2fa;
        altTable[0x363 ^ 0x363] = altRow0;
        int[] altRow1 = new int[485 - 220 ^ 0x10a];
        altRow1[810 - 453 ^ 0x165] = 962 - 959;
        altRow1[0x26 ^ 0x27] = 894 - 892;
        altRow1[348 - 266 ^ 0x50] = 889 - 467 ^ 0x1a4;
        altTable[348 - 162 ^ 0xbb] = altRow1;
        this.frameSet = frameSet;
        this.index = index;
        // Offsets are always 4 rows by 6 frames, whatever the frame set.
        offsetX = new int[0x277 ^ 0x273][0xca ^ 0xcc];
        offsetY = new int[756 - 388 ^ 0x174][0x172 ^ 0x174];
        int slot = 452 - 267 ^ 0xb9;
        // The rectangle column count is 5 for frame sets 0 and 1, 1 for 2 and 3, and 2 for
        // everything else, including negative sets.
        switch (frameSet) {
            default:
                slot = 0x304 ^ 0x306;
                break;
            case 0:
            case 1:
                slot = 0x1bb ^ 0x1be;
                break;
            case 2:
            case 3:
                slot = 0x111 ^ 0x110;
                break;
        }
        sourceX = new int[0x5d ^ 0x59][slot];
        sourceY = new int[130 - 126][slot];
        frameWidth = new int[516 - 512][slot];
        frameHeight = new int[99 - 95][slot];
        // The split at 4 matches the two file layouts: interleaved four-row tables below it, and
        // three rows plus a separate offset block from 4 up.
        if (frameSet < 189 - 185) {
            loadFromResourcePath(frameSet, index);
        } else {
            loadFromResource(frameSet, index);
        }
    }

    /**
     * Draws one frame of a row with its top-left at the target point plus the frame's offset; rows
     * 0 to 2 draw as stored, and higher rows reuse row 2 mirrored.
     */
    public final void drawFrame(Graphics graphics, int x, int y, int row, int frame) {
        if (frameSet < 0) {
            return;
        }
        int flip = 209 - 131 ^ 0x4e;
        int rowIndex = row;
        // Any row above 2 is read as row 2 with Sprite mirror transform 2, so a right-facing row
        // can serve as a left-facing one.
        if (row > (381 - 195 ^ 0xb8)) {
            flip = 561 - 450 ^ 0x6d;
            rowIndex = 493 - 149 ^ 0x15a;
        }
        if (image != null) {
            int offX = offsetX[rowIndex][frame];
            int offY = offsetY[rowIndex][frame];
            // frameIndexMap turns the frame number into a rectangle column, so several frames can
            // share one rectangle while keeping their own offsets.
            int w = frameWidth[rowIndex][frameIndexMap[frameSet][frame]];
            int h = frameHeight[rowIndex][frameIndexMap[frameSet][frame]];
            int sx = sourceX[rowIndex][frameIndexMap[frameSet][frame]];
            int sy = sourceY[rowIndex][frameIndexMap[frameSet][frame]];
            // A start past the image edge is reset to 0, and then the size is cut so the region
            // fits: with width 40, sx 30 and w 16, w becomes 10.
            if (sx > image.getWidth()) {
                sx = 635 - 635;
            }
            if (sy > image.getHeight()) {
                sy = 128 - 128;
            }
            if (sx + w > image.getWidth()) {
                w = image.getWidth() - sx;
            }
            if (sy + h > image.getHeight()) {
                h = image.getHeight() - sy;
            }
            // Mirroring flips the offset about x: with offsetX 3 and w 10, offX becomes -13, so
            // the frame covers x-13 to x-3 instead of x+3 to x+13.
            if (row > (0xd4 ^ 0xd6)) {
                offX = (-offsetX[rowIndex][frame]) - w;
                offY = offsetY[rowIndex][frame];
            }

            // Anchor 0 is treated as top-left, so x + offX is the region's left edge.
            graphics.drawRegion(image, sx, sy, w, h, flip, x + offX, y + offY, 290 - 219 ^ 0x47);
        } else {
            // Without an image, GameResources.drawPanels is called with the row, frame and frame
            // set in its place.
            GameResources.drawPanels(graphics, x, row, frame, frameSet);
        }
        System.currentTimeMillis();
    }

    /**
     * Draws the mapped rectangle of a row and column centred on the point, using anchor 3
     * (horizontal and vertical centre), with no offsets and no mirroring.
     */
    public final void drawFrameAt(Graphics graphics, short x, short y, int row, int col) {
        try {
            if (image == null) {
                return;
            }
            // Unlike drawFrame, the row is used directly, so row 3 reads the table's own row 3.
            int w = frameWidth[row][frameIndexMap[frameSet][col]];
            int h = frameHeight[row][frameIndexMap[frameSet][col]];
            int sx = sourceX[row][frameIndexMap[frameSet][col]];
            int sy = sourceY[row][frameIndexMap[frameSet][col]];
            if (sx > image.getWidth()) {
                sx = 912 - 912;
            }
            if (sy > image.getHeight()) {
                sy = 768 - 768;
            }
            if (sx + w > image.getWidth()) {
                w = image.getWidth() - sx;
            }
            if (sy + h > image.getHeight()) {
                h = image.getHeight() - sy;
            }

            // Any failure here, such as an index out of range, is caught and reported instead of
            // reaching the caller.
            graphics.drawRegion(image, sx, sy, w, h, 999 - 999, x, y, 689 - 686);
        } catch (Exception e) {
            // The message is stringTable slot 0 followed by this sprite's index.
            System.out.println(new StringBuffer(stringTable[(816 - 59 ^ 0xf6) - (0x3d2 ^ 0x21b) ^ (695 - 361 ^ 0x174)]).append(index).toString());
        }
    }

    /**
     * Draws the header region untransformed with its top-left at the point plus the header anchor;
     * failures are silently ignored.
     */
    public final void drawImageAt(Graphics graphics, short x, short y) {
        try {
            if (image == null) {
                return;
            }
            graphics.drawRegion(image, regionX, regionY, regionWidth, regionHeight, 723 - 241 ^ 0x1e2, x + anchorX, y + anchorY, 648 - 648);
        } catch (Exception e) {
        }
    }

    /**
     * Returns 1 to 5 unchanged and 0 for any other code.
     */
    private static int mapIndex(int code) {
        switch (code) {
            case 1:
                return 400 - 41 ^ 0x166;
            case 2:
                return 132 - 130;
            case 3:
                return 0x288 ^ 0x28b;
            case 4:
                return 658 - 654;
            case 5:
                return 0x223 ^ 0x226;
        }
        return 665 - 451 ^ 0xd6;
    }

    /**
     * Decodes text into length-prefixed strings: each char is XORed with the key and a mask chosen
     * by its position, and the result is then split into records.
     */
    private static void fillStringTable(String text, int key, String[] table, int start) {
        char[] chars = text.toCharArray();
        for (int idx = 0; idx < chars.length; idx++) {
            int mask;
            // The mask repeats every 7 chars, cycling through cases 0 to 6, with case 6 reached
            // through default.
            switch (idx % (0x2c3 ^ 0x2c4)) {
                case 0:
                    mask = 0x31f ^ 0x765b;
                    break;
                case 1:
                    mask = 0xc1 ^ 0x9459;
                    break;
                case 2:
                    mask = 0xe8 ^ 0x1a64;
                    break;
                case 3:
                    mask = 12677 - 102;
                    break;
                case 4:
                    mask = 9571 - 201 ^ 0x1ca;
                    break;
                case 5:
                    mask = 0xd7 ^ 0x4434;
                    break;
                default:
                    mask = 37198 - 502;
                    break;
            }
            // Both key and mask are applied to every char, so the same text decodes differently
            // under another key.
            chars[idx] ^= key ^ mask;
        }
        int idx = 670 - 390 ^ 0x118;
        int slot = start;
        // Each record is one char giving its length, followed by that many chars; strings fill the
        // table from start onward, and a length running past the end throws.
        while (idx < chars.length) {
            char length = chars[idx++];
            table[slot++] = new String(chars, idx, length).intern();
            idx += length;
        }
    }
}
