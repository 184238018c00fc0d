/*
 * Displays a countdown timer sprite on the map. The constructor and reset split a total number of
 * seconds into minutes and seconds, stamp the start time, and can attach an indicator sprite that
 * is also added to the world's sprite list. update recomputes the seconds left from the wall clock
 * on each call, takes a minute off when they run out, and rebuilds the label text only while the
 * sprite is shown and has an indicator. paint draws a frame image chosen by the enabled and
 * indicator state and, when shown, a boxed label and a bobbing marker above the sprite.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class CountdownSprite extends BaseSprite {
   public StaticSprite indicator;
   private int minutes;
   private int seconds;
   private long startTime;
   /**
    * Recomputed on each update from seconds minus whole elapsed seconds; stored as a byte.
    */
   private byte secondsLeft;
   private byte level;
   public boolean enabled;
   private String label;
   public String text;
   public boolean shown;
   /**
    * Holds two entries filled by decodeStrings; update uses entry 0 as a prefix for values below
    * 10 and entry 1 between the minutes and seconds.
    */
   private static final String[] stringTable = new String[2];

   static {
      decodeStrings("", 40595, stringTable, 0);
      int unused = 15572 << 16 | 4116;
   }

   /**
    * For example, totalSeconds 125 gives minutes 2 and seconds 5; the indicator is created only
    * when indicatorTile is above -1, placed at (x + 16, y + 16 + indicatorOffsetY).
    */
   public CountdownSprite(int spriteId, int indicatorTile, int x, int y, String text, int indicatorLayer, int totalSeconds, boolean enabled, byte indicatorOffsetY, byte level) {
      this.minutes = 0;
      this.startTime = 0L;
      this.label = "";
      this.objectId = (short)spriteId;
      this.idX = (short)x;
      this.idY = (short)y;
      this.objectType = 10;
      this.text = text;
      this.minutes = totalSeconds / 60;
      this.seconds = totalSeconds % 60;
      this.indicator = null;
      this.enabled = enabled;
      this.startTime = System.currentTimeMillis();
      this.level = level;
      if (indicatorTile > -1) {
         this.indicator = new StaticSprite(indicatorTile, x + 16, y + 16 + indicatorOffsetY, indicatorLayer);
         Game.world.sprites.addElement(this.indicator);
      }

   }

   /**
    * Reuses this sprite; an existing indicator keeps its old position and only gets a new tile,
    * layer and height 1, while a missing tile removes any indicator from the world list.
    */
   public final void reset(int spriteId, int indicatorTile, int x, int y, String text, int indicatorLayer, int totalSeconds, boolean enabled, byte indicatorOffsetY, byte level) {
      this.objectId = (short)spriteId;
      this.idX = (short)x;
      this.idY = (short)y;
      this.objectType = 10;
      this.text = text;
      this.minutes = totalSeconds / 60;
      this.seconds = totalSeconds % 60;
      this.enabled = enabled;
      this.startTime = System.currentTimeMillis();
      this.level = level;
      if (indicatorTile > -1) {
         if (this.indicator != null) {
            this.indicator.height = 1;
            this.indicator.tileId = (short)indicatorTile;
            this.indicator.layer = (byte)indicatorLayer;
            return;
         }
         this.indicator = new StaticSprite(indicatorTile, x + 16, y + 16 + indicatorOffsetY, indicatorLayer);
         Game.world.sprites.addElement(this.indicator);
         return;
      }
      if (this.indicator != null) {
         Game.world.sprites.removeElement(this.indicator);
         this.indicator = null;
      }

   }

   public final void paint(Graphics graphics) {
      // Frame 0 is used when enabled without an indicator, 2 when enabled with one, 1 when
      // disabled; nothing is drawn if the images are not loaded.
      if (GameResources.frameImages != null) {
         if (this.enabled) {
            if (this.indicator == null) {
               graphics.drawImage(GameResources.frameImages[0], this.idX, this.idY, 0);
            } else {
               graphics.drawImage(GameResources.frameImages[2], this.idX, this.idY, 0);
            }
         } else {
            graphics.drawImage(GameResources.frameImages[1], this.idX, this.idY, 0);
         }
      }

      if (this.shown) {
         // Matches the condition under which update builds the label, so the label is current;
         // indicator is non-null here, so the box top is idY - (indicator.height + 15).
         if (this.minutes > -1 && this.indicator != null) {
            // The box is centred on idX + 16: with width 30 its left edge is idX + 16 - 15 - 3 =
            // idX - 2 and it spans 35 pixels.
            int width = BitmapFont.fontArray[this.level].stringWidth(this.label);
            graphics.setColor(1593912);
            graphics.fillRect(this.idX + 16 - width / 2 - 3,
                  this.idY - (this.indicator == null ? 8 : this.indicator.height + 15), width + 5, 14);
            graphics.setColor(0xffee00);
            graphics.drawRect(this.idX + 16 - width / 2 - 3,
                  this.idY - (this.indicator == null ? 8 : this.indicator.height + 15), width + 5, 14);
            BitmapFont.fontArray[this.level].drawString(graphics, this.label, this.idX + 16,
                  this.idY - (this.indicator == null ? 8 : this.indicator.height + 15), 2);
         }

         // Game.tick % 8 adds 0 to 7 pixels, so the marker bobs with an 8-tick cycle.
         if (LabelSprite.painter != null) {
            LabelSprite.painter.drawFrame(0, this.idX + 16,
                  this.idY - (this.indicator == null ? 8 : this.indicator.height) + Game.tick % 8,
                  0, 33, graphics);
         }
      }

   }

   public final void update() {
      // Example: seconds 5 and 3200 ms elapsed gives 5 - 3 = 2.
      this.secondsLeft = (byte)((int)((long)this.seconds - (System.currentTimeMillis() - this.startTime) / 1000L));
      // At zero or below one minute is used up and the clock restarts from 59, so 125 seconds
      // counts 2:05 down, then 1:59 onward; minutes reaching -1 stops label updates.
      if (this.secondsLeft <= 0) {
         this.minutes -= 1;
         this.startTime = System.currentTimeMillis();
         this.seconds = 59;
      }

      // Builds minutes, entry 1, then secondsLeft, each prefixed with entry 0 when below 10.
      if (this.shown && this.minutes > -1 && this.indicator != null) {
         this.label = new StringBuffer(String.valueOf(this.minutes < 10
               ? new StringBuffer(stringTable[0]).append(this.minutes).toString()
               : new StringBuffer(String.valueOf(this.minutes)).toString()))
               .append(stringTable[1])
               .append(this.secondsLeft < 10
               ? new StringBuffer(stringTable[0]).append(this.secondsLeft).toString()
               : new StringBuffer(String.valueOf(this.secondsLeft)).toString()).toString();
      }

      // The base update runs after the timer fields are refreshed.
      super.update();
   }

   public final void onMove(short x, short y) {
   }

   /**
    * XORs each char with key and a mask chosen from seven values by position, then reads entries,
    * each a length char followed by that many chars, interning them into out from index start; out
    * must have room and each length must fit the remaining chars.
    */
   private static void decodeStrings(String data, int key, String[] out, int start) {
      char[] chars = data.toCharArray();
      for (int pos = 0; pos < chars.length; pos++) {
         int mask;
         switch (pos % 7) {
            case 0:
               mask = 53065;
               break;
            case 1:
               mask = 7536;
               break;
            case 2:
               mask = 45079;
               break;
            case 3:
               mask = 14039;
               break;
            case 4:
               mask = 53720;
               break;
            case 5:
               mask = 8040;
               break;
            default:
               mask = 38430;
               break;
         }
         chars[pos] ^= key ^ mask;
      }
      // each entry is stored as a length char followed by its characters
      int pos = 0;
      int index = start;
      while (pos < chars.length) {
         char length = chars[pos];
         pos++;
         out[index] = new String(chars, pos, length).intern();
         pos += length;
         index++;
      }
   }
}
