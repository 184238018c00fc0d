/*
 * Parses one binary character sheet and draws its frames. The blob holds, in order, a byte count
 * of five-byte regions, a short count of frames, a short count of index entries and eight byte
 * blocks. Each frame is a byte count of pieces, and each piece is a FrameData built from two
 * shorts and a byte, followed by flipMode and state bytes. drawFrame paints every piece of a frame
 * as a region of a caller-supplied image, and getImage and getOffset reach the byte blocks through
 * the static tables.
 */
package dorrara;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CharacterFrameSheet {
  /**
   * One ItemList per frame, holding the state-0 pieces and the rest in separate lists.
   */
  private Vector      frames = new Vector();
  private Vector      images = new Vector();
  /**
   * drawFrame uses left and top as the source origin and right and bottom as the width and height.
   */
  private Bounds[]    regions;
  private byte[]      indices;
  private String      name = "";

  public CharacterFrameSheet(byte[] blob) {
    load(blob);
  }

  private void load(byte[] data) {
    try {
      DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));

      // readByte is signed, so a count above 127 reads as negative and the allocation throws. Any
      // exception ends parsing, and only the fields filled so far are set.
      int regionCount = in.readByte();
      this.regions = new Bounds[regionCount];
      for (int i = 0; i < regionCount; i++) {
        this.regions[i] = new Bounds(
          in.readUnsignedByte(), in.readUnsignedByte(),
          in.readUnsignedByte(), in.readUnsignedByte(),
          in.readUnsignedByte());
      }

      short frameCount = in.readShort();
      for (int i = 0; i < frameCount; i++) {
        byte rawCount = in.readByte();
        Vector normal = new Vector();
        Vector extra = new Vector();

        for (int j = 0; j < rawCount; j++) {
          FrameData f = new FrameData(in.readShort(), in.readShort(), in.readByte());
          f.flipMode = in.readByte();
          f.state = in.readByte();
          // Pieces with state 0 go to the normal list and all others to extra, which drawFrame
          // paints first.
          if(f.state == 0){
            normal.addElement(f);
          } else {
            extra.addElement(f);
          }
        }

        this.frames.addElement(new ItemList(normal, extra));
      }

      short indexCount = in.readShort();
      this.indices = new byte[indexCount];
      for (int i = 0; i < indexCount; i++) {
        // Each entry is stored as a short, but only its low byte is kept.
        this.indices[i] = (byte)in.readShort();
      }

      // Eight blocks follow, each a signed length byte and then that many bytes. They are appended
      // in order so that their positions match the values in tables.
      byte _mm = in.readByte(); byte[] img0 = new byte[_mm]; in.read(img0);
      ByteHolder b0 = new ByteHolder(img0);
      images.addElement(b0);

      _mm = in.readByte(); byte[] img1 = new byte[_mm]; in.read(img1);
      ByteHolder b1 = new ByteHolder(img1);
      images.addElement(b1);

      _mm = in.readByte(); byte[] img2 = new byte[_mm]; in.read(img2);
      ByteHolder b2 = new ByteHolder(img2);
      images.addElement(b2);

      _mm = in.readByte(); byte[] img3 = new byte[_mm]; in.read(img3);
      ByteHolder b3 = new ByteHolder(img3);
      images.addElement(b3);
      _mm = in.readByte(); byte[] img4 = new byte[_mm]; in.read(img4);
      ByteHolder b4 = new ByteHolder(img4);
      images.addElement(b4);
      _mm = in.readByte(); byte[] img5 = new byte[_mm]; in.read(img5);
      ByteHolder b5 = new ByteHolder(img5);
      images.addElement(b5);
      _mm = in.readByte(); byte[] img6 = new byte[_mm]; in.read(img6);

      ByteHolder b6= new ByteHolder(img6);
      images.addElement(b6);
      _mm = in.readByte(); byte[] img7 = new byte[_mm]; in.read(img7);
      ByteHolder b7 = new ByteHolder(img7);
      images.addElement(b7);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final ByteHolder getImage(int resIndex, int slot) {
    // tables maps slot and resIndex to one of the eight blocks. slot must be 0 or 1, and resIndex
    // must be below 13.
    return (ByteHolder)this.images.elementAt(tables[slot][resIndex]);
  }

  public final int getOffset(int index, int resIndex, int slot) {
    ByteHolder b = (ByteHolder)this.images.elementAt(tables[slot][resIndex]);
    // Returns the signed byte at index, or 0 past the end; for a 3-byte block, index 5 gives 0.
    return(index < b.data.length) ? b.data[index] : 0;
  }

  public final void drawFrame(Graphics g, int frameIndex, int x, int y, int orient, Image src) {
    if (src == null) return;
    ItemList fi = (ItemList)this.frames.elementAt(frameIndex);
    try {
      Vector pieces = new Vector();
      // Extras are queued before normal pieces, so normal pieces are drawn over them.
      for (int i = 0; i < fi.extras.size(); i++) {
        pieces.addElement(fi.extras.elementAt(i));
      }
      for (int i = 0; i < fi.items.size(); i++) {
        pieces.addElement(fi.items.elementAt(i));
      }

      for (int pi = 0; pi < pieces.size(); pi++) {
        FrameData fd = (FrameData)pieces.elementAt(pi);
        Bounds r = this.regions[fd.layer];

        int _bx = fd.posX;
        int _w = r.right; int _h = r.bottom;
        int _rx = r.left; int _ry = r.top;

        // The region is kept inside the source image: an origin past the edge resets to 0, and an
        // overrunning width is cut. Left 28 with width 8 on a 32-pixel-wide image draws 4 columns.
        if (_rx > src.getWidth())  _rx = 0;
        if (_ry > src.getHeight()) _ry = 0;
        if (_rx + _w > src.getWidth())  _w = src.getWidth() - _rx;
        if (_ry + _h > src.getHeight()) _h = src.getHeight() - _ry;

        int localX = _bx;
        // Orient 2 mirrors the piece about x, so posX 5 with width 10 covers x-15 to x-5.
        if (orient == 2) localX = -localX - _w;

        // flipMode 1 picks transform 0 (Sprite.TRANS_NONE) or 2 (TRANS_MIRROR), opposite to
        // orient; other pieces pass orient straight to drawRegion. Anchor 0 means top-left.
        if (fd.flipMode != 1) {
          g.drawRegion(src, _rx, _ry, _w, _h, orient, x + localX, y + fd.posY, 0);
        } else {
          int mirror = orient == 2 ? 0 : 2;
          g.drawRegion(src, _rx, _ry, _w, _h, mirror, x + localX, y + fd.posY, 0);
        }
      }
    } catch (Exception e) {
      // A failing piece logs a message and a stack trace; pieces already drawn stay on screen.
      System.out.println(new StringBuffer(strings[0]).append(this.name).toString());
      e.printStackTrace();
    }
  }

  /**
   * Returns 1 to 5 unchanged and 0 for any other value.
   */
  private static int mapCode(int code) {
    switch (code) {
      case 1: return 1;
      case 2: return 2;
      case 3: return 3;
      case 4: return 4;
      case 5: return 5;
      default: return 0;
    }
  }

  // XOR-decodes length-prefixed strings into out, starting at index start
  private static void decodeStrings(String data, int key, String[] out, int start) {
    char[] chars = data.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 7) {
        case 0: mask = 33799; break;
        case 1: mask = 22122; break;
        case 2: mask = 53132; break;
        case 3: mask = 62707; break;
        case 4: mask = 43656; break;
        case 5: mask = 39878; break;
        default: mask = 63186; break;
      }
      // Each char is XORed with the key combined with one of seven masks chosen by position % 7,
      // before the length-prefixed read.
      chars[i] ^= key ^ mask;
    }
    int pos = 0;
    int slot = start;
    while (pos < chars.length) {
      char length = chars[pos];
      pos++;
      out[slot] = new String(chars, pos, length).intern();
      pos += length;
      slot++;
    }
  }

  private static byte[][] tables;
  private static final String[] strings = new String[1];
  static {
    decodeStrings("", 9050, strings, 0);
    // Two rows of 13 block indices, one row per slot, read by getImage and getOffset.
    tables = new byte[2][];

    tables[0] = new byte[] {0,0,1,2,3,1,1,1,1,1,1,1,1};
    tables[1] = new byte[] {4,4,5,6,7,5,5,5,5,5,5,5,5};

  }
}
