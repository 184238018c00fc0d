/*
 * A map icon that draws a centred background image, an optional shared frame and a text label at
 * its position, with the frame and label bobbing up and down together over an eight-step cycle.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class LabelSprite extends MapIconSprite {
   public String label;
   private byte bobOffset;
   public static TileSprite painter;

   public LabelSprite(String label, int x, int y) {
      super(x, y, 0);
      this.idX = (short)x;
      this.idY = (short)y;
      this.label = label;
      // A random start phase keeps labels created together from bobbing in step.
      this.bobOffset = (byte)GameResources.randomInt(8);
   }

   public final void onEnter() {
   }

   public final void paint(Graphics graphics) {
      // Each paint advances the phase and wraps 8 back to 0, so a label bobs only while it keeps
      // being painted.
      this.bobOffset += 1;
      if(this.bobOffset >= 8) {
         this.bobOffset = 0;
      }

      graphics.drawImage(GameResources.bgImage, this.idX, this.idY, Graphics.HCENTER | Graphics.VCENTER);
      // painter is static and shared by every label; while it is unset, only the background and
      // text are drawn.
      if(painter != null) {
         painter.drawFrame(0, this.idX, this.idY - 10 + this.bobOffset / 2, 0, 33, graphics);
      }

      // bobOffset / 2 shifts the text down by 0 to 3 pixels, e.g. phase 5 gives 2, matching the
      // frame's shift.
      BitmapFont.fontArray[0].drawString(graphics, this.label, this.idX, this.idY - 32 + this.bobOffset / 2, 2);
   }

   private static int lookupOffset(int value) {
      switch(value) {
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
