/*
 * Parses a packed binary sprite into source regions, frames of positioned parts, a tile byte table
 * and a list of byte chunks, then draws a frame by copying each part's region out of a supplied
 * image. The constructor runs parse once. Width, height and minOffset come from region 0 and the
 * parts of the first frame. Chunks are looked up through the static lookupTables by table and
 * slot. Read and draw errors are printed, not thrown, so a bad buffer leaves the object partly
 * filled.
 */
package dorrara;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteData {
   /**
    * One ItemList per frame in file order, each wrapping that frame's FrameData parts.
    */
   private Vector frames;
   /**
    * Length-prefixed byte blocks: eight are always read, giving indexes 0 to 7, and four more (8
    * to 11) are added when bytes remain at the end.
    */
   private Vector chunks;
   /**
    * Source rectangles from the header; each part's layer picks one of them.
    */
   private Bounds[] regions;
   private byte[] tileData;
   private short width;
   /**
    * Largest absolute posY among the first frame's parts.
    */
   private short height;
   private String name;
   /**
    * Stays 0 unless the first frame's lowest bottom edge is -5 or less, in which case it holds
    * that edge.
    */
   public byte minOffset;
   // Maps [table][slot] to an index into chunks
   private static byte[][] lookupTables;
   private static final String[] strings;

   public SpriteData(byte[] data, int id) {
      this.frames = new Vector();
      this.chunks = new Vector();
      this.name = "";
      this.minOffset = (byte)(508 - 347 ^ 161);
      this.parse(data);
   }

   private void parse(byte[] data) {
      DataInputStream input = null;
      ByteArrayInputStream byteInput = null;
      this.frames.removeAllElements();
      this.chunks.removeAllElements();

      try {
         byteInput = new ByteArrayInputStream(data);
         input = new DataInputStream(byteInput);
         // The region count is one signed byte.
         byte regionCount = input.readByte();
         this.regions = new Bounds[regionCount];

         for(int index = 462 - 113 ^ 349; index < regionCount; ++index) {
            // Five unsigned bytes per region, passed to Bounds in the order they are read.
            this.regions[index] = new Bounds(input.readUnsignedByte(), input.readUnsignedByte(), input.readUnsignedByte(), input.readUnsignedByte(), input.readUnsignedByte());
         }

         // Starts at 0 (325 ^ 325).
         int maxAbsY = 436 - 111 ^ 325;
         // Lowest bottom edge of the first frame, starting far below any real value
         int maxBottom = -1000000;
         short frameCount = input.readShort();

         // Each frame is a part-count byte, then for each part two shorts and three bytes. The
         // first three values go to the FrameData constructor, and the last two become flipMode
         // and state.
         for(int frame = 151 ^ 151; frame < frameCount; ++frame) {
            byte partCount = input.readByte();
            Vector parts = new Vector();

            for(int part = 655 - 655; part < partCount; ++part) {
               FrameData frameData;
               (frameData = new FrameData(input.readShort(), input.readShort(), input.readByte())).flipMode = input.readByte();
               frameData.state = input.readByte();
               parts.addElement(frameData);
               // Only frame 0 sets height and minOffset. For example, a part at posY -30 on a
               // region with bottom 20 has its bottom edge at -10 and an absolute height of 30.
               if(frame == 0) {
                  if(maxBottom < frameData.posY + this.regions[frameData.layer].bottom) {
                     maxBottom = frameData.posY + this.regions[frameData.layer].bottom;
                  }

                  if(maxAbsY < Trig.abs(frameData.posY)) {
                     maxAbsY = Trig.abs(frameData.posY);
                  }
               }
            }

            // With that example, -10 <= -5 (865 - 870), so minOffset becomes -10.
            if(frame == 0 && maxBottom <= 865 - 870) {
               this.minOffset = (byte)maxBottom;
            }

            this.frames.addElement(new ItemList(parts, (Vector)null));
         }

         // The width is region 0's right value, so the header needs at least one region, or the
         // index error ends parsing in the catch below.
         this.width = this.regions[631 - 385 ^ 246].right;
         this.height = (short)maxAbsY;
         short tileCount = input.readShort();
         this.tileData = new byte[tileCount];

         for(int tile = 612 ^ 612; tile < tileCount; ++tile) {
            // Each tile is stored as a short, but only its low byte is kept.
            this.tileData[tile] = (byte)input.readShort();
         }

         // Eight blocks follow, each a signed length byte and then that many bytes. Their order
         // fixes chunk indexes 0 to 7, which lookupTables relies on.
         byte[] chunk = new byte[input.readByte()];
         input.read(chunk);
         ByteHolder holder = new ByteHolder(chunk);
         this.chunks.addElement(holder);
         chunk = new byte[input.readByte()];
         input.read(chunk);
         holder = new ByteHolder(chunk);
         this.chunks.addElement(holder);
         chunk = new byte[input.readByte()];
         input.read(chunk);
         holder = new ByteHolder(chunk);
         this.chunks.addElement(holder);
         chunk = new byte[input.readByte()];
         input.read(chunk);
         holder = new ByteHolder(chunk);
         this.chunks.addElement(holder);
         chunk = new byte[input.readByte()];
         input.read(chunk);
         holder = new ByteHolder(chunk);
         this.chunks.addElement(holder);
         chunk = new byte[input.readByte()];
         input.read(chunk);
         holder = new ByteHolder(chunk);
         this.chunks.addElement(holder);
         chunk = new byte[input.readByte()];
         input.read(chunk);
         holder = new ByteHolder(chunk);
         this.chunks.addElement(holder);
         chunk = new byte[input.readByte()];
         input.read(chunk);
         holder = new ByteHolder(chunk);
         this.chunks.addElement(holder);
         // If bytes remain, one byte is skipped, then each frame in order gets a kind byte and a
         // flag byte.
         if(input.available() > 0) {
            input.readByte();

            ItemList item;
            for(int frame = 134 - 113 ^ 21; frame < frameCount; ++frame) {
               item = (ItemList)this.frames.elementAt(frame);
               item.kind = input.readByte();
               item.flag = input.readByte();
            }
         }

         // These four optional blocks become chunks 8 to 11, which only row 2 of lookupTables
         // refers to.
         if(input.available() > 0) {
            chunk = new byte[input.readByte()];
            input.read(chunk);
            holder = new ByteHolder(chunk);
            this.chunks.addElement(holder);
            chunk = new byte[input.readByte()];
            input.read(chunk);
            holder = new ByteHolder(chunk);
            this.chunks.addElement(holder);
            chunk = new byte[input.readByte()];
            input.read(chunk);
            holder = new ByteHolder(chunk);
            this.chunks.addElement(holder);
            chunk = new byte[input.readByte()];
            input.read(chunk);
            holder = new ByteHolder(chunk);
            this.chunks.addElement(holder);
         }
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         // Each stream is closed in its own try, so a failure on the first does not stop the
         // second.
         try {
            input.close();
         } catch (Exception ignored) {
            ;
         }

         try {
            byteInput.close();
         } catch (Exception ignored) {
            ;
         }
      }
   }

   /**
    * Note the parameter order, slot then table, while the array is indexed table first. For
    * example, table 1, slot 3 gives lookupTables[1][3] = 6. Table 2 needs the optional chunks 8 to
    * 11, or elementAt throws.
    */
   public final ByteHolder getChunk(int slot, int table) {
      return (ByteHolder)this.chunks.elementAt(lookupTables[table][slot]);
   }

   public final int getChunkValue(int index, int slot, int table) {
      ByteHolder holder = (ByteHolder)this.chunks.elementAt(lookupTables[table][slot]);
      // An index past the block's end gives 0, and stored bytes come back sign-extended.
      return index < holder.data.length?holder.data[index]:0;
   }

   public final byte[] getFrameBytes(int frameIndex) {
      ItemList item;
      byte[] result;
      // A null frame entry gives {0, 0}; an index outside the frames throws from elementAt
      // instead.
      if((item = (ItemList)this.frames.elementAt(frameIndex)) != null) {
         result = new byte[2];
         result[0] = item.kind;
         result[1] = item.flag;
      } else {
         result = new byte[2];
      }

      return result;
   }

   /**
    * Draws each part of the frame at (x, y) plus that part's offset, copying its region from image
    * with drawRegion and anchor 0, which MIDP treats as top left. With a null image nothing is
    * drawn.
    */
   public final void draw(Graphics graphics, int frameIndex, int x, int y, int transform, Image image, int offsetY) {
      if(image != null) {
         ItemList item;
         if((item = (ItemList)this.frames.elementAt(frameIndex)) != null) {
            item.getClass();
         }

         if(item.pending != null) {
            try {
               for(int index = 344 ^ 344; index < item.pending.size(); ++index) {
                  FrameData part = (FrameData)item.pending.elementAt(index);
                  Bounds region = this.regions[part.layer];
                  int drawX = part.posX;
                  int drawY;
                  // Parts with posY below -40 are moved by offsetY (97 - 433 is -336, and -336 ^
                  // 360 is -40). Other parts stay where they are.
                  if((drawY = part.posY) < (97 - 433 ^ 360)) {
                     drawY += offsetY;
                  }

                  // A region's right and bottom values are used as its width and height.
                  int regionWidth = region.right;
                  int regionHeight = region.bottom;
                  int regionX = region.left;
                  int regionY = region.top;
                  // A region that starts past the image edge restarts at 0, and its size is then
                  // cut to fit. For example, left 90 with width 30 on a 100-wide image draws 10
                  // pixels.
                  if(regionX > image.getWidth()) {
                     regionX = 486 - 486;
                  }

                  if(regionY > image.getHeight()) {
                     regionY = 928 - 928;
                  }

                  if(regionX + regionWidth > image.getWidth()) {
                     regionWidth = image.getWidth() - regionX;
                  }

                  if(regionY + regionHeight > image.getHeight()) {
                     regionHeight = image.getHeight() - regionY;
                  }

                  // Transform 2 (309 ^ 311) is a horizontal mirror, so the part's x offset is
                  // flipped about the anchor: posX 10 with width 20 becomes -30.
                  if(transform == (309 ^ 311)) {
                     drawX = -drawX - regionWidth;
                  }

                  // flipMode 1 (801 ^ 800) inverts the mirror: a mirrored call draws unmirrored
                  // (0), and any other transform draws mirrored (233 ^ 235 = 2). Other modes use
                  // the caller's transform as given.
                  if(part.flipMode != (801 ^ 800)) {
                     graphics.drawRegion(image, regionX, regionY, regionWidth, regionHeight, transform, x + drawX, y + drawY, 504 - 457 ^ 47);
                  } else {
                     graphics.drawRegion(image, regionX, regionY, regionWidth, regionHeight, transform == (687 ^ 685)?445 ^ 445:674 - 441 ^ 235, x + drawX, y + drawY, 504 - 457 ^ 47);
                  }
               }

               // Returning here skips the error print in the catch.
               return;
            } catch (Exception e) {
               System.out.println(new StringBuffer(strings[254 - 254]).append(this.name).toString());
               e.printStackTrace();
            }
         }

      }
   }

   /**
    * Returns the width taken from region 0 during parse.
    */
   public final short execute() {
      return this.width;
   }

   /**
    * Largest absolute part posY in the first frame.
    */
   public final short getHeight() {
      return this.height;
   }

   /**
    * Returns 1 to 5 for inputs 1 to 5, and otherwise 0 (341 ^ 341).
    */
   private static int mapIndexToValue(int index) {
      switch(index) {
      case 1:
         return 585 - 584;
      case 2:
         return 501 ^ 503;
      case 3:
         return 266 ^ 265;
      case 4:
         return 534 - 215 ^ 315;
      case 5:
         return 348 - 343;
      default:
         return 810 - 469 ^ 341;
      }
   }

   // Unmasks the packed table, then splits it into entries that each start with their length
   private static void decodeStrings(String packed, int key, String[] out, int start) {
      char[] chars = packed.toCharArray();

      for(int pos = 0; pos < chars.length; ++pos) {
         int mask;
         // The mask repeats every seven positions and is combined with the key by XOR before each
         // char is unmasked.
         switch(pos % 7) {
         case 0:
            mask = 6684;
            break;
         case 1:
            mask = 61509;
            break;
         case 2:
            mask = 15987;
            break;
         case 3:
            mask = 1932;
            break;
         case 4:
            mask = 56011;
            break;
         case 5:
            mask = 60937;
            break;
         default:
            mask = 58872;
         }

         chars[pos] ^= key ^ mask;
      }

      int pos = 0;
      int slot = start;
      // Entries go to consecutive slots from start. For example, chars 2, 'a', 'b', 1, 'c' would
      // give "ab" and then "c".
      while(pos < chars.length) {
         char length = chars[pos];
         ++pos;
         out[slot] = new String(chars, pos, length).intern();
         pos += length;
         ++slot;
      }
   }

   static {
      // The strings table is filled once, when the class loads, before lookupTables is built.
      decodeStrings("", (0x279 ^ 0x2410) - (0x179 ^ 0x1fe), strings = new String[(0xb ^ 0x271) - (1576 - 943)], 522 - 399 ^ (580 - 395 ^ 194));
      char[] chars = "".toCharArray();
      // Row t uses chunks 4t to 4t+3: slots 0 and 1 give 4t, slots 2, 3 and 4 give 4t+1 to 4t+3,
      // and slots 5 to 13 fall back to 4t+1.
      lookupTables = new byte[][]{
         {0, 0, 1, 2, 3, 1, 1, 1, 1, 1, 1, 1, 1, 1},
         {4, 4, 5, 6, 7, 5, 5, 5, 5, 5, 5, 5, 5, 5},
         {8, 8, 9, 10, 11, 9, 9, 9, 9, 9, 9, 9, 9, 9}
      };
   }
}
