/*
 * Draws a map item from the sprite sheet numbered itemId + 4200, with its name label above it. In
 * mode 1, update cycles frameTimer through maxFrame frames, one step every fourth game tick; other
 * modes defer to MapUnit.update. The constructor sets level 1 and objectType 2.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ItemSprite extends MapUnit {
   public short itemId;
   public byte maxFrame;
   private byte frameTimer;

   public ItemSprite() {
      this.level = (byte)(833 ^ 832);
      this.objectType = (byte)2;
   }

   public final boolean isVisible() {
      // Always reports the item as visible.
      return (225 ^ 162) != 0;
   }

   public final int getLevel() {
      return this.level;
   }

   public final void setPosition(short x, short y) {
   }

   public final void paint(Graphics g) {
      CachedImage cached;
      // Drawn only when the sheet exists and its loaded flag is false; row height * frameTimer,
      // width xOffset, bottom-centered at idX, idY.
      if ((cached = SpriteManager.getSprite((short)(this.itemId + 4200))) != null && !cached.loaded) {
         g.drawRegion(
            SpriteManager.getSprite((short)(this.itemId + 4200)).image,
            0,
            this.height * this.frameTimer,
            this.xOffset,
            this.height,
            205 ^ 205,
            this.idX,
            this.idY,
            Graphics.HCENTER | Graphics.BOTTOM
         );
      }

      Image label;
      // No label is drawn when Camera.getLabelImage returns hudLeftImage; otherwise it sits 5
      // pixels above the sprite's top.
      if (!(label = Camera.getLabelImage(this.name)).equals(GameResources.hudLeftImage)) {
         g.drawImage(label, this.idX, this.idY - this.height - 5, Graphics.HCENTER | Graphics.BOTTOM);
      }
   }

   public final void paintAt(Graphics g, int x, int y) {
      // Clips to a 20x22 box and always draws the first frame with its bottom at y 32; the y
      // argument is ignored.
      g.setClip(x - 10, 32 - this.height, 20, 22);
      CachedImage cached;
      if ((cached = SpriteManager.getSprite((short)(this.itemId + 4200))) != null && !cached.loaded) {
         g.drawRegion(
            SpriteManager.getSprite((short)(this.itemId + 4200)).image,
            0,
            364 ^ 364,
            this.xOffset,
            this.height,
            428 ^ 428,
            x,
            32 - this.height,
            Graphics.HCENTER | Graphics.TOP
         );
      }
   }

   public final void update() {
      if (this.mode != 1) {
         super.update();
      } else {
         // With maxFrame 3, frameTimer shows 0, 1, 2 for four ticks each, then wraps when it
         // reaches 3.
         if (Game.tick % 4 == 0) {
            this.frameTimer++;
         }

         if (this.frameTimer >= this.maxFrame) {
            this.frameTimer = 0 ^ 0;
         }
      }
   }

   private static int indexToValue(int value) {
      switch (value) {
         case 1:
            return 1;
         case 2:
            return 2;
         case 3:
            return 3;
         case 4:
            return 4;
         case 5:
            return 5;
         default:
            return 0;
      }
   }
}
