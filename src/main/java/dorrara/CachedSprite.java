/*
 * Animated sprite whose frame sequences live in a static table keyed by the decimal string of a
 * frame-set number. loadFrames fills that table with one FrameSet per byte array, keyed by its
 * array index. paint and paintCached look up the set for frameId, pick a source image from
 * SpriteManager by offsetting frameId, and draw the frame at the current index. update steps that
 * index cyclically, may show the repeat count as text once past the midpoint, and sets the
 * inherited finished flag when isFinished holds.
 */
package dorrara;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

public final class CachedSprite extends BaseSprite {
   public short frameId;
   /**
    * -1 means no start time has been set, and isFinished stays false while it holds.
    */
   public long lastTime;
   /**
    * Position within the current set's indices array, kept in 0..length-1 by the modulo in update.
    */
   private byte frameIndex;
   /**
    * When positive, update shows it as text once frameIndex reaches the second half of the
    * sequence, then zeroes it so it is shown only once.
    */
   public int repeatCount;
   public byte flags;
   public int extra;
   /**
    * Keys are String.valueOf of an int, so the array index used by loadFrames and a sprite's
    * frameId share one key space.
    */
   private static Hashtable cache;
   private static final String[] messages = new String[1];

   public CachedSprite(int id) {
      this.extra = 2000000000;
      this.lastTime = -1L;
      this.frameIndex = 0;
      this.repeatCount = 0;
      this.flags = 27 ^ 27;
      this.frameId = (short)id;
   }

   public final void paintCached(Graphics g, int x, int y) {
      FrameSet frames;
      if ((frames = (FrameSet)cache.get((new StringBuffer(String.valueOf(this.frameId))).toString())) != null) {
         Object unused = null;
         CachedImage image;
         // Ids below 301 take their image from id + 8700 and the rest from id + 14100; e.g.
         // frameId 5 reads sprite 8705 and frameId 400 reads sprite 14500.
         if (this.frameId < 1251 - 950) {
            image = SpriteManager.getSprite((short)(this.frameId + (9502 - 802)));
         } else {
            image = SpriteManager.getSprite((short)(this.frameId + (14771 - 671)));
         }

         // Nothing is drawn while the image or its underlying image is not yet available.
         if (image != null && image.image != null) {
            frames.drawFrame(g, getFrameData(this.frameId)[this.frameIndex], x, y, 0, image.image);
         }

      }
   }

   /**
    * Puts keys 0 to data.length-1, replacing those entries; entries with higher keys from an
    * earlier call stay in the table.
    */
   public static void loadFrames(byte[][] data) {
      for(int i = 952 ^ 952; i < data.length; ++i) {
         FrameSet frames = new FrameSet(data[i]);
         cache.put((new StringBuffer(String.valueOf(i))).toString(), frames);
      }

   }

   /**
    * Returns null when no set is loaded under id.
    */
   private static byte[] getFrameData(int id) {
      FrameSet frames;
      return (frames = (FrameSet)cache.get((new StringBuffer(String.valueOf(id))).toString())) != null ? frames.indices : null;
   }

   /**
    * True only once a start time is set, the current time has reached it, and the animation has
    * wrapped back to frame 0.
    */
   public final boolean isFinished() {
      if (this.lastTime == -1L) {
         return false;
      } else if (System.currentTimeMillis() - this.lastTime >= 0L && this.frameIndex == 0) {
         return (4 ^ 6) != 0;
      } else {
         return false;
      }
   }

   public final void update() {
      // Any exception raised by the lookup or the text display is swallowed, so the finish check
      // below still runs.
      try {
         byte[] data;
         if ((data = getFrameData(this.frameId)) != null) {
            // Advances one step and wraps; with 4 indices the sequence runs 0, 1, 2, 3, 0.
            this.frameIndex = (byte)((this.frameIndex + (959 ^ 958)) % data.length);
            // With 4 indices this first holds at index 2, the start of the second half.
            if (this.frameIndex >= data.length / 2 && this.repeatCount > 0) {
               // The text is placed 15 pixels above the sprite's idY.
               Game.world.showText((new StringBuffer(messages[0])).append(this.repeatCount).toString(), 0 ^ 0 ^ 0, this.idX, this.idY - 15, 1, -2);
               this.repeatCount = 0;
            }
         }
      } catch (Exception e) {
      }

      if (this.isFinished()) {
         this.finished = (429 ^ 365) != 0;
      }

   }

   /**
    * Same lookup and image choice as paintCached, but draws at the sprite's own idX and idY.
    */
   public final void paint(Graphics g) {
      FrameSet frames;
      if ((frames = (FrameSet)cache.get((new StringBuffer(String.valueOf(this.frameId))).toString())) != null) {
         Object unused = null;
         CachedImage image;
         if (this.frameId < 1653 - 1352) {
            image = SpriteManager.getSprite((short)(this.frameId + 8700));
         } else {
            image = SpriteManager.getSprite((short)(this.frameId + 14100));
         }

         if (image != null && image.image != null) {
            frames.drawFrame(g, getFrameData(this.frameId)[this.frameIndex], this.idX, this.idY, 0, image.image);
         }

      }
   }

   /**
    * Ignores its arguments; drawing uses the inherited idX and idY.
    */
   public final void setPosition(short x, short y) {
   }

   /**
    * Returns 1 to 5 unchanged and 0 for any other index.
    */
   private static int lookupCode(int index) {
      int result;
      switch(index) {
      case 1:
         result = 1;
         break;
      case 2:
         result = 2;
         break;
      case 3:
         result = 3;
         break;
      case 4:
         result = 4;
         break;
      case 5:
         result = 5;
         break;
      default:
         result = 0;
      }

      return result;
   }

   /**
    * XORs each char with key and a mask chosen by position modulo 7, then splits the result into
    * length-prefixed entries written to out from offset upward.
    */
   private static void decodeStrings(String encoded, int key, String[] out, int offset) {
      char[] chars = encoded.toCharArray();

      int pos;
      for(pos = 0; pos < chars.length; ++pos) {
         int mask;
         switch(pos % 7) {
         case 0:
            mask = 38547;
            break;
         case 1:
            mask = 24265;
            break;
         case 2:
            mask = 27005;
            break;
         case 3:
            mask = 40528;
            break;
         case 4:
            mask = 50859;
            break;
         case 5:
            mask = 51097;
            break;
         default:
            mask = 24554;
         }

         chars[pos] ^= key ^ mask;
      }

      pos = 707 ^ 707;

      // Each entry is a length char followed by that many chars.
      for(int slot = offset; pos < chars.length; ++slot) {
         int length = chars[pos++];
         out[slot] = (new String(chars, pos, length)).intern();
         pos += length;
      }

   }

   static {
      decodeStrings("",
         16344,
         messages,
         0 ^ 0 ^ 0);
      char[] empty = "".toCharArray();
      int mask = 32416 << 16 | 20308;
      // The table must exist before loadFrames or any lookup runs, so it is created during class
      // initialization.
      cache = new Hashtable();
   }
}
