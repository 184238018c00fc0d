/*
 * Parses one byte array into source rectangles, groups of frame placements, a byte index table and
 * four byte parts, then draws a chosen group by blitting each placement's rectangle from a
 * supplied image. The constructor must run before any other call, since it fills every field.
 * getPart and getValue first send a slot through the static table to pick one of the four parts. A
 * parse error is caught and printed, so fields filled before the failure stay set and later ones
 * stay empty.
 */
package dorrara;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FrameSet {
	public byte[] indices;
	private Vector frames;
	private Vector parts;
	// maps a slot to one of the four parts
	private static byte[] table;
	private Bounds[] regions;
	
	static {
		// Slots 0 and 1 stay 0, slot 2 maps to part 1, 3 to part 2, 4 to part 3, and 5 to 8 to
		// part 1; any slot above 8 is out of range.
		byte[] t = new byte[9];
		t[2] = (byte) 1;
		t[3] = (byte) 2;
		t[4] = (byte) 3;
		t[5] = (byte) 1;
		t[6] = (byte) 1;
		t[7] = (byte) 1;
		t[8] = (byte) 1;
		table = t;
	}
	
	public FrameSet(final byte[] data) {
		super();
		this.frames = new Vector();
		this.parts = new Vector();
		try {
			final DataInputStream s = new DataInputStream(new ByteArrayInputStream(data));
			final byte regionCount = s.readByte();
			this.regions = new Bounds[regionCount];
			for (int i = 0; i < regionCount; ++i) {
				// Each region is five unsigned bytes, each 0 to 255, passed to Bounds in stream
				// order.
				this.regions[i] = new Bounds(s.readUnsignedByte(), s.readUnsignedByte(), s.readUnsignedByte(), s.readUnsignedByte(), s.readUnsignedByte());
			}
			final short groupCount = s.readShort();
			for (int i = 0; i < groupCount; ++i) {
				final byte frameCount = s.readByte();
				final Vector group = new Vector();
				for (int j = 0; j < frameCount; ++j) {
					// Each placement is two shorts and a byte; drawFrame uses the byte as layer,
					// an index into regions.
					final FrameData frame = new FrameData(s.readShort(), s.readShort(), s.readByte());
					group.addElement(frame);
				}
				this.frames.addElement(new ItemList(group));
			}
			final short indexCount = s.readShort();
			this.indices = new byte[indexCount];
			for (int k = 0; k < indexCount; ++k) {
				// Each entry is read as a short but kept only as its low 8 bits, so 300 is stored
				// as 44.
				this.indices[k] = (byte) s.readShort();
			}
			// These two bytes are read only to skip them.
			s.readByte();
			s.readByte();
			// Each part is a signed-byte length followed by that many bytes, added in order, so
			// part 0 to 3 follows stream order.
			final int len1 = s.readByte();
			final byte[] bytes1 = new byte[len1];
			s.read(bytes1);
			final ByteHolder bh1 = new ByteHolder(bytes1);
			this.parts.addElement(bh1);
			final int len2 = s.readByte();
			final byte[] bytes2 = new byte[len2];
			s.read(bytes2);
			final ByteHolder bh2 = new ByteHolder(bytes2);
			this.parts.addElement(bh2);
			final int len3 = s.readByte();
			final byte[] bytes3 = new byte[len3];
			s.read(bytes3);
			final ByteHolder bh3 = new ByteHolder(bytes3);
			this.parts.addElement(bh3);
			final int len4 = s.readByte();
			final byte[] bytes4 = new byte[len4];
			s.read(bytes4);
			final ByteHolder bh4 = new ByteHolder(bytes4);
			this.parts.addElement(bh4);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public final ByteHolder getPart(final int index) {
		// The slot goes through table first: getPart(3) returns parts element 2.
		return (ByteHolder) this.parts.elementAt(FrameSet.table[index]);
	}
	
	public final int getValue(final int index, final int i) {
		final ByteHolder bh = (ByteHolder) this.parts.elementAt(FrameSet.table[i]);
		// An index past the part's end yields 0; stored bytes are signed, so results run from -128
		// to 127.
		if (index < bh.data.length) {
			return bh.data[index];
		}
		return 567 - 567;
	}
	
	public final void drawFrame(final Graphics g, final int index, int x, int y, final int anchor, final Image bg) {
		// A null image draws nothing.
		if (bg == null) {return;}
		final ItemList group = (ItemList) this.frames.elementAt(index);
		try {
			for (int i = 0; i < group.items.size(); ++i) {
				final FrameData frame = (FrameData) group.items.elementAt(i);
				final Bounds region = this.regions[frame.layer];
				int rx = frame.posX;
				// Anchor is passed to drawRegion as its transform and 2 there means horizontal
				// mirror, so the offset is flipped: posX 10 with region width 20 gives rx -30.
				if (anchor == 2) {rx = -rx - region.right;}
				g.drawRegion(bg, region.left, region.top, region.right, region.bottom, anchor, x + rx, y + frame.posY, 0);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	// Returns the value for 1 to 5, otherwise 0.
	private static int levelOrZero(int y) {
		switch (y) {
			case 1: { return 1; }
			case 2: { return 2; }
			case 3: { return 3; }
			case 4: { return 4; }
			case 5: { return 5; }
			default: { return 0; }
		}
	}
}
