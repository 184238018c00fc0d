/*
 * Plays frame animations for one sprite sheet. Each constructor looks up a binary blob in the
 * shared static cache under the decimal string of the id and parses it into source rectangles,
 * frames and a play sequence. Every frame keeps its pieces in two lists, split by a per-piece
 * state byte, and each draw method walks one of those lists, cutting each piece's rectangle from
 * the image SpriteManager returns for imageId. advance moves currentFrame along the sequence in a
 * mode picked from the deadline; the drawCurrent methods read currentFrame, while the drawFrameAt
 * methods take a frame index from the caller.
 */
package dorrara;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class AnimatedSprite {
    /**
     * One ItemList per frame in blob order; sequence entries and the idx argument of the draw
     * methods index it, and only load appends to it.
     */
    public Vector frames = new Vector();
    /**
     * Source rectangles from the blob, looked up by each piece's layer value.
     */
    private Bounds[] regions;
    /**
     * Four byte slots; load replaces slots 0, 1 and 3 with runs from the blob, while slot 2 keeps
     * the one-byte array set by the constructor.
     */
    private byte[][] data;
    /**
     * Frame indices in play order; stays null when no blob is cached for the id.
     */
    private byte[] sequence;
    /**
     * Index into frames used by the drawCurrent methods; it starts at 0, so before the first
     * advance frame 0 is drawn even if sequence[0] differs.
     */
    private byte currentFrame;
    /**
     * Position in sequence; advance bumps it before reading, so with two or more entries the first
     * call shows sequence[1].
     */
    private byte sequencePos;
    /**
     * Set by advance when a one-shot run reaches its end or a timed run passes its deadline; this
     * class never clears it.
     */
    public boolean finished;
    /**
     * Pause before a forever-looping run restarts, in seconds, since advance multiplies it by
     * 1000.
     */
    private byte loopDelay;
    public int imageId;
    public long timestamp;
    public boolean looping;
    /**
     * 0 or 1 play once, 2 loops until the deadline, 3 loops forever.
     */
    private byte mode;
    /**
     * Blobs keyed by the decimal string of the sprite id; each value's data field holds the bytes
     * that load parses.
     */
    public static Hashtable cache = new Hashtable();
    public byte priority;
    /**
     * Time of the last delayed restart in mode 3; it starts at 0, so the first restart is never
     * held back.
     */
    private long lastTickTime;
    /**
     * Absolute time in milliseconds, compared with System.currentTimeMillis in mode 2; -1 and 0
     * select the other modes instead.
     */
    public long deadline;

    /**
     * Builds a sprite whose play mode comes from deadline, with the given priority and looping
     * flag, then loads the cached blob for id if one exists.
     */
    public AnimatedSprite(int id, long deadline, boolean flag, boolean looping, boolean extraFlag, int extraValue, byte priority) {
        new Vector();
        // Every slot gets a one-byte array first, so data has no null slots even without a cached
        // blob or when load stops early.
        data = new byte[32 - 28][];
        data[343 - 343] = new byte[511 - 510];
        data[640 - 263 ^ 0x178] = new byte[182 - 125 ^ 0x38];
        data[478 - 282 ^ 0xc6] = new byte[52 - 50 ^ 3];
        data[407 - 404] = new byte[390 - 389];
        imageId = 989 - 989;
        mode = (byte) (0x1c9 ^ 0x1c9);
        this.deadline = deadline;
        // The short cast wraps ids outside the short range, so 40000 becomes -25536, while the
        // cache lookup below still uses the uncast id.
        imageId = (short) id;
        this.priority = priority;
        // -1 loops forever, 0 plays once, anything else plays until the deadline
        if (deadline == -1) {
            // This gives mode 3; deadline 0 gives mode 1, and any other value gives mode 2.
            mode = (byte) (229 - 226);
        } else if (deadline == 0) {
            mode = (byte) (749 - 748);
        } else {
            mode = (byte) (330 - 328);
        }

        this.looping = looping;
        FrameData fd;
        // With no entry nothing is loaded: frames stays empty so every draw does nothing, and
        // advance fails quietly on the null sequence.
        if ((fd = (FrameData) cache.get(new StringBuffer(String.valueOf(id)).toString())) != null) {
            this.load(fd.data);
        }

    }

    /**
     * Same as the constructor above, except that priority and looping keep their defaults of 0 and
     * false.
     */
    public AnimatedSprite(int id, long deadline) {
        new Vector();
        data = new byte[624 - 487 ^ 0x8d][];
        data[698 - 698] = new byte[0x25c ^ 0x25d];
        data[712 - 711] = new byte[737 - 408 ^ 0x148];
        data[211 - 23 ^ 0xbe] = new byte[859 - 858];
        data[0x194 ^ 0x197] = new byte[286 - 51 ^ 0xea];
        imageId = 332 - 199 ^ 0x85;
        mode = (byte) (418 - 356 ^ 0x3e);
        this.deadline = deadline;
        imageId = (short) id;
        if (deadline == -1) {
            mode = (byte) (0x2f6 ^ 0x2f5);
        } else if (deadline == 0) {
            mode = (byte) (792 - 376 ^ 0x1a1);
        } else {
            mode = (byte) (39 - 37);
        }

        FrameData fd;
        if ((fd = (FrameData) cache.get(new StringBuffer(String.valueOf(id)).toString())) != null) {
            this.load(fd.data);
        }

    }

    public final void setLoopDelay(byte delay) {
        this.loopDelay = delay;
    }

    /**
     * Leaves mode and deadline at 0, so advance plays the sequence once and then sets finished.
     */
    public AnimatedSprite(int id) {
        new Vector();
        data = new byte[575 - 571][];
        data[181 - 177 ^ 4] = new byte[47 - 46];
        data[578 - 299 ^ 0x116] = new byte[767 - 436 ^ 0x14a];
        data[681 - 679] = new byte[857 - 433 ^ 0x1a9];
        data[0x110 ^ 0x113] = new byte[484 - 7 ^ 0x1dc];
        imageId = 303 - 303;
        mode = (byte) (0x7d ^ 0x7d);
        this.imageId = id;
        FrameData fd;

        if ((fd = (FrameData) cache.get(new StringBuffer(String.valueOf(id)).toString())) != null) {
            load(fd.data);
        }
    }

    /**
     * Reads in this order: a region count with five unsigned bytes per region, a short frame count
     * with a piece count and seven fields per piece, an unsigned sequence length with one short
     * per entry, one skipped byte, then three runs each prefixed by a signed length byte. It
     * appends to frames rather than replacing it.
     */
    private void load(byte[] blob) {
        try {
            DataInputStream in;
            // A signed byte, so at most 127 regions; a negative count throws and is caught below,
            // leaving regions null.
            byte boundsCntPacked = (in = new DataInputStream(new ByteArrayInputStream(blob))).readByte();
            regions = new Bounds[boundsCntPacked];

            for (int i = 0x158 ^ 0x158; i < boundsCntPacked; ++i) {
                // Each of the five fields is read as 0 to 255.
                regions[i] = new Bounds(in.readUnsignedByte(), in.readUnsignedByte(),
                        in.readUnsignedByte(), in.readUnsignedByte(), in.readUnsignedByte());
            }

            short frameCnt = in.readShort();

            for (int i = 0x27c ^ 0x27c; i < frameCnt; ++i) {
                byte count = in.readByte();
                Vector primary = new Vector();
                Vector secondary = new Vector();

                for (int j = 0x3dd ^ 0x3dd; j < count; ++j) {
                    // Each piece is two shorts and a byte for the FrameData constructor, followed
                    // by a flip byte and a state byte.
                    FrameData fd = new FrameData(in.readShort(), in.readShort(), in.readByte());
                    fd.flipMode = in.readByte();
                    fd.state = in.readByte();
                    // State 0 pieces go to the first ItemList argument, every other state to the
                    // second.
                    if (fd.state == 0) {
                        primary.addElement(fd);
                    } else {
                        secondary.addElement(fd);
                    }
                }

                frames.addElement(new ItemList(primary, secondary));
            }

            // Up to 255 entries; each is read as a short but only its low byte is kept, so 300
            // becomes 44.
            short seqLength = (short) in.readUnsignedByte();
            sequence = new byte[seqLength];

            for (int i = 0xbc ^ 0xbc; i < seqLength; ++i) {
                sequence[i] = (byte) in.readShort();
            }

            // This byte is read only so that the runs after it start at the right position.
            in.readByte();
            byte lenB = in.readByte();
            // The three runs fill slots 0, 1 and 3 in turn; a negative length throws and ends
            // parsing.
            data[601 - 235 ^ 0x16e] = new byte[lenB];

            for (int i = 811 - 464 ^ 0x15b; i < lenB; ++i) {
                data[0x56 ^ 0x56][i] = in.readByte();
            }

            byte lenC = in.readByte();
            data[0x223 ^ 0x222] = new byte[lenC];

            for (int i = 153 - 130 ^ 0x17; i < lenC; ++i) {
                data[248 - 46 ^ 0xcb][i] = in.readByte();
            }

            byte lenD = in.readByte();
            data[0xe8 ^ 0xeb] = new byte[lenD];

            for (int i = 0x205 ^ 0x205; i < lenD; ++i) {
                data[868 - 441 ^ 0x1a8][i] = in.readByte();
            }
        } catch (Exception obj) {
            // Any read error, such as EOFException on a short blob, stops parsing here; frames
            // keeps the frames already finished and later fields keep their earlier values.
            obj.printStackTrace();
        }

    }

    /**
     * Draws frame idx with its origin at (px, py), using the extras list and the facing flipMode;
     * an idx at or past frames.size() draws nothing.
     */
    public final void drawFrameAt(Graphics gfx, int px, int py, int idx, int flipMode) {
        if (idx < frames.size()) {
            ItemList list = (ItemList) frames.elementAt(idx);

            try {
                Vector items = list.extras;

                for (int k = 218 - 218; k < items.size(); ++k) {
                    FrameData fd = (FrameData) items.elementAt(k);
                    // fd.layer must be a valid index into regions; otherwise the exception stops
                    // drawing the rest of this frame at that piece.
                    Bounds b = regions[fd.layer];
                    CachedImage ci;
                    // The image is looked up again for each piece, and pieces are skipped while it
                    // is missing or has no image.
                    if ((ci = SpriteManager.getSprite((short) imageId)) != null && ci.image != null) {
                        int dx = fd.posX;
                        int dw = b.right;
                        int dh = b.bottom;
                        int sx = b.left;
                        int sy = b.top;
                        int imgW = ci.image.getWidth();
                        int imgH = ci.image.getHeight();
                        // A source start past the image edge falls back to 0.
                        if (sx > imgW) {
                            sx = 621 - 423 ^ 0xc6;
                        }

                        if (sy > imgH) {
                            sy = 323 - 323;
                        }

                        // Width and height are trimmed to fit the image: with an image 100 wide,
                        // start 90 and width 20, dw becomes 10.
                        if (sx + dw > imgW) {
                            dw = imgW - sx;
                        }

                        if (sy + dh > imgH) {
                            dh = imgH - sy;
                        }

                        // Piece flip value 1 maps to Sprite.TRANS_MIRROR (2), anything else to
                        // TRANS_NONE (0).
                        int gfxTrans = fd.flipMode == 604 - 603 ? 0x2a9 ^ 0x2ab : 589 - 258 ^ 0x14b;
                        // Mirrored facing: swap the transform and flip the x offset
                        if (flipMode == (562 - 475 ^ 0x55) || flipMode == (0x302 ^ 0x304)) {
                            // Facing 2 or 6 toggles the mirror, so a piece that is already
                            // mirrored is drawn plain.
                            if (gfxTrans == (439 - 257 ^ 0xb4)) {
                                gfxTrans = 654 - 367 ^ 0x11f;
                            } else {
                                gfxTrans = 536 - 103 ^ 0x1b3;
                            }

                            // Reflects the piece across px using the trimmed width: offset 5 with
                            // width 10 covers 5 to 15, and mirrored it covers -15 to -5.
                            dx = -(dx + dw);
                        }

                        // Anchor 0 is treated as top-left by drawRegion.
                        gfx.drawRegion(ci.image, sx, sy, dw, dh, gfxTrans, px + dx, py + fd.posY, 539 - 539);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Like drawFrameAt but for currentFrame, with no facing and no position, so pieces land at
     * their own offsets from the Graphics origin.
     */
    public final void drawCurrentFrame(Graphics gfx) {
        if (currentFrame < frames.size()) {
            ItemList list = (ItemList) frames.elementAt(currentFrame);

            try {
                Vector items = list.extras;

                for (int k = 804 - 349 ^ 0x1c7; k < items.size(); ++k) {
                    FrameData fd = (FrameData) items.elementAt(k);
                    Bounds b = regions[fd.layer];
                    CachedImage ci;
                    if ((ci = SpriteManager.getSprite((short) imageId)) != null && ci.image != null) {
                        short dx = fd.posX;
                        int dw = b.right;
                        int dh = b.bottom;
                        int sx = b.left;
                        int sy = b.top;
                        int imgW = ci.image.getWidth();
                        int imgH = ci.image.getHeight();
                        if (sx > imgW) {
                            sx = 621 - 270 ^ 0x15f;
                        }

                        if (sy > imgH) {
                            sy = 269 - 200 ^ 0x45;
                        }

                        if (sx + dw > imgW) {
                            dw = imgW - sx;
                        }

                        if (sy + dh > imgH) {
                            dh = imgH - sy;
                        }

                        int gfxTrans = fd.flipMode == (249 - 65 ^ 0xb9) ? 158 - 60 ^ 0x60 : 0x10c ^ 0x10c;
                        gfx.drawRegion(ci.image, sx, sy, dw, dh, gfxTrans, dx + (801 - 801), 689 - 689 + fd.posY, 0x34a ^ 0x34a);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as drawCurrentFrame, but draws the pending list of the current frame.
     */
    public final void drawCurrentFrameAlt(Graphics gfx) {
        if (currentFrame < frames.size()) {
            ItemList list = (ItemList) frames.elementAt(currentFrame);

            try {
                Vector items = list.pending;

                for (int k = 43 - 43; k < items.size(); ++k) {
                    FrameData fd = (FrameData) items.elementAt(k);
                    Bounds b = regions[fd.layer];
                    CachedImage ci;
                    if ((ci = SpriteManager.getSprite((short) imageId)) != null && ci.image != null) {
                        short dx = fd.posX;
                        int dw = b.right;
                        int dh = b.bottom;
                        int sx = b.left;
                        int sy = b.top;
                        int imgW = ci.image.getWidth();
                        int imgH = ci.image.getHeight();
                        if (sx > imgW) {
                            sx = 447 - 447;
                        }

                        if (sy > imgH) {
                            sy = 294 - 192 ^ 0x66;
                        }

                        if (sx + dw > imgW) {
                            dw = imgW - sx;
                        }

                        if (sy + dh > imgH) {
                            dh = imgH - sy;
                        }

                        int gfxTrans = fd.flipMode == 123 - 122 ? 115 - 113 : 936 - 936;
                        gfx.drawRegion(ci.image, sx, sy, dw, dh, gfxTrans, dx + (649 - 384 ^ 0x109), (742 - 459 ^ 0x11b) + fd.posY, 217 - 105 ^ 0x70);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as drawFrameAt, including the mirror toggle for facing 2 or 6, but walks the pending
     * list.
     */
    public final void drawFrameAtAlt(Graphics gfx, int px, int py, int idx, int flipMode) {
        if (idx < frames.size()) {
            ItemList list = (ItemList) frames.elementAt(idx);

            try {
                Vector items = list.pending;

                for (int k = 0x128 ^ 0x128; k < items.size(); ++k) {
                    FrameData fd = (FrameData) items.elementAt(k);
                    Bounds b = regions[fd.layer];
                    CachedImage ci;
                    if ((ci = SpriteManager.getSprite((short) imageId)) != null && ci.image != null) {
                        int dx = fd.posX;
                        int dw = b.right;
                        int dh = b.bottom;
                        int sx = b.left;
                        int sy = b.top;
                        int imgW = ci.image.getWidth();
                        int imgH = ci.image.getHeight();
                        if (sx > imgW) {
                            sx = 0x1f8 ^ 0x1f8;
                        }

                        if (sy > imgH) {
                            sy = 999 - 999;
                        }

                        if (sx + dw > imgW) {
                            dw = imgW - sx;
                        }

                        if (sy + dh > imgH) {
                            dh = imgH - sy;
                        }

                        int gfxTrans = fd.flipMode == 172 - 171 ? 151 - 149 : 182 - 182;
                        if (flipMode == (0x170 ^ 0x172) || flipMode == (0x186 ^ 0x180)) {
                            if (gfxTrans == (300 - 51 ^ 0xfb)) {
                                gfxTrans = 650 - 650;
                            } else {
                                gfxTrans = 724 - 497 ^ 0xe1;
                            }

                            dx = -(dx + dw);
                        }

                        gfx.drawRegion(ci.image, sx, sy, dw, dh, gfxTrans, px + dx, py + fd.posY, 490 - 139 ^ 0x15f);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Draws the current frame's extras list at (px, py) with each piece's own flip but without any
     * facing toggle.
     */
    public final void drawCurrentAt(Graphics gfx, int px, int py) {
        if (currentFrame < frames.size()) {
            ItemList list = (ItemList) frames.elementAt(currentFrame);

            try {
                FrameData fd;
                fd = null;
                Vector items = list.extras;
                for (int k = 0x2c3 ^ 0x2c3; k < items.size(); ++k) {
                    fd = (FrameData) items.elementAt(k);
                    Bounds b = regions[fd.layer];
                    int dx;
                    int dw;
                    CachedImage ci;
                    if ((ci = SpriteManager.getSprite((short) imageId)) != null && ci.image != null) {
                        dx = fd.posX;
                        dw = b.right;
                        int dh = b.bottom;
                        int sx = b.left;
                        int sy = b.top;
                        int imgW = ci.image.getWidth();
                        int imgH = ci.image.getHeight();
                        if (sx > imgW) {
                            sx = 0x37c ^ 0x37c;
                        }

                        if (sy > imgH) {
                            sy = 0x2b5 ^ 0x2b5;
                        }

                        if (sx + dw > imgW) {
                            dw = imgW - sx;
                        }

                        if (sy + dh > imgH) {
                            dh = imgH - sy;
                        }

                        gfx.drawRegion(ci.image, sx, sy, dw, dh, fd.flipMode == (0x1ae ^ 0x1af) ? 162 - 160 : 455 - 105 ^ 0x15e, px + dx, py + fd.posY, 738 - 738);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Pending-list counterpart of drawCurrentAt, with the same trimming and flip rules.
     */
    public final void drawCurrentAtAlt(Graphics gfx, int px, int py) {
        if (currentFrame < frames.size()) {
            ItemList list = (ItemList) frames.elementAt(currentFrame);

            try {
                Vector items = list.pending;

                for (int k = 254 - 254; k < items.size(); ++k) {
                    FrameData fd = (FrameData) items.elementAt(k);
                    Bounds b = regions[fd.layer];
                    CachedImage ci;
                    if ((ci = SpriteManager.getSprite((short) imageId)) != null && ci.image != null) {
                        short dx = fd.posX;
                        int dw = b.right;
                        int dh = b.bottom;
                        int sx = b.left;
                        int sy = b.top;
                        int imgW = ci.image.getWidth();
                        int imgH = ci.image.getHeight();
                        if (sx > imgW) {
                            sx = 344 - 142 ^ 0xca;
                        }

                        if (sy > imgH) {
                            sy = 447 - 101 ^ 0x15a;
                        }

                        if (sx + dw > imgW) {
                            dw = imgW - sx;
                        }

                        if (sy + dh > imgH) {
                            dh = imgH - sy;
                        }

                        gfx.drawRegion(ci.image, sx, sy, dw, dh, fd.flipMode == (149 - 35 ^ 0x73) ? 137 - 117 ^ 0x16 : 264 - 231 ^ 0x21, px + dx, py + fd.posY, 721 - 392 ^ 0x149);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Moves one step along sequence per call, and the mode decides what happens at the end. Any
     * exception, including the null sequence when nothing was loaded, is swallowed, and the call
     * then changes nothing.
     */
    public final void advance() {
        try {
            switch (mode) {
                case 0:
                case 1:
                    // Modes 0 and 1 play the sequence once.
                    sequencePos = (byte) (sequencePos + (459 - 50 ^ 0x198));
                    if (sequencePos < sequence.length) {
                        currentFrame = sequence[sequencePos];
                    }

                    // At the end the position goes back to 0 and finished is set, but currentFrame
                    // keeps the last frame shown.
                    if (sequencePos >= sequence.length) {
                        sequencePos = (byte) (862 - 862);
                        finished = (441 - 293 ^ 0x95) != 0;
                    }
                    break;
                case 2:
                    // Mode 2 wraps to 0 past the last entry and then shows sequence[0]; with an
                    // empty sequence the position stays at 0 and no frame changes.
                    sequencePos = (byte) (sequencePos + (140 - 139));
                    if (sequencePos > sequence.length - (708 - 707)) {
                        sequencePos = (byte) (0x347 ^ 0x347);
                    }

                    if (sequencePos < sequence.length) {
                        currentFrame = sequence[sequencePos];
                    }

                    // With deadline set to now plus 2000, finished turns true on the first call
                    // after two seconds have passed, while the frames keep looping.
                    if (deadline - System.currentTimeMillis() < 0L) {
                        finished = (306 - 267 ^ 0x26) != 0;
                    }
                    break;
                case 3:
                    // Mode 3 never sets finished.
                    sequencePos = (byte) (sequencePos + (884 - 485 ^ 0x18e));
                    if (sequencePos < sequence.length) {
                        currentFrame = sequence[sequencePos];
                    }

                    // The test is strictly greater, so when the position equals the length, one
                    // call passes with the last frame held before the restart check.
                    if (sequencePos > sequence.length) {
                        if (loopDelay > 0) {
                            // With loopDelay 2 the restart waits until more than 2000 ms have
                            // passed since lastTickTime, and no new frame is shown until then.
                            if (System.currentTimeMillis() - lastTickTime > loopDelay * (802 - 68 ^ 0x136)) {
                                sequencePos = (byte) (729 - 310 ^ 0x1a3);
                                lastTickTime = System.currentTimeMillis();
                            }
                        } else {
                            // Without a delay the position restarts on the same call and the next
                            // call shows sequence[1], so sequence[0] is not reached again in this
                            // mode.
                            sequencePos = (byte) (899 - 899);
                        }
                    }
            }

        } catch (Exception ignored) {
        }
    }

    /**
     * Returns 1 to 5 unchanged and 0 for any other value.
     */
    private static int selectValue(int val) {
        switch (val) {
            case 1:
                return 0x1a6 ^ 0x1a7;

            case 2:
                return 613 - 315 ^ 0x128;

            case 3:
                return 630 - 290 ^ 0x157;

            case 4:
                return 0x95 ^ 0x91;

            case 5:
                return 769 - 764;

            default:
                return 570 - 225 ^ 0x159;
        }
    }
}
