/*
 * Draws a mark from the header image on even ticks only, so it blinks in place; the superclass
 * always gets zero for the three ints after imageIndex and false for both flags, whatever is
 * passed.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class TargetMarkSprite
   extends ParticleSprite {
   public TargetMarkSprite(int x, int y, int imageIndex, int dx, int dy, int life, boolean loop, boolean fade) {
      super(x, y, imageIndex, 280 ^ 280, 58 - 58, 442 - 301 ^ 141, (559 ^ 559) != 0, 599 - 599 != 0);
      this.x = x;
      this.y = y;
      this.imageIndex = imageIndex;
   }

   public final void paint(Graphics graphics) {
      if (Game.tick % (504 ^ 506) == 0) {
         // Copies a 39-by-24 cell at y imageIndex * 24 (index 2 starts at 48), untransformed and
         // centred on x, y by anchor 3.
         graphics.drawRegion(GameResources.getHeaderImage(), 301 ^ 301, this.imageIndex * (989 - 488 ^ 493), 380 ^ 347, 467 - 443, 702 ^ 702, this.x, this.y, 398 - 316 ^ 81);
      }
   }

   private static int mapSmallCode(int code) {
      switch (code) {
         case 1: {
            return 597 - 596;
         }
         case 2: {
            return 964 ^ 966;
         }
         case 3: {
            return 312 ^ 315;
         }
         case 4: {
            return 839 ^ 835;
         }
         case 5: {
            return 485 - 240 ^ 240;
         }
      }
      return 845 ^ 845;
   }
}
