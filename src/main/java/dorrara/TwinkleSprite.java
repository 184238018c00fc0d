/*
 * Plays a twinkle from image 15 with the frame sequence 0, 1, 2, 1, 0, 1, 2, 0, one frame per two
 * updates, so a full cycle takes 16 updates; visible is set true each time the cycle wraps.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class TwinkleSprite extends Widget {
   private int frame;
   private int ticks;
   private static byte[] frameIndices = new byte[1];
   private static final byte[][] frameTable;
   private byte current;

   static {
      frameIndices[0] = (byte)15;
      frameTable = new byte[][]{{0, 1, 2, 1, 0, 1, 2, 0}};
   }

   public TwinkleSprite(int x, int y, int unused) {
      this.posX = x;
      this.posY = y;
      this.current = 0;
   }

   public final void draw(Graphics graphics) {
      // Each frame value steps the cell's y by sizes[15]: value 2 starts at 2 * sizes[15].
      GameResources.drawSpriteRegion(graphics, frameIndices[this.current], 0, frameTable[this.current][this.frame] * MapEffect.sizes[frameIndices[this.current]], MapEffect.offsets[frameIndices[this.current]], MapEffect.sizes[frameIndices[this.current]], this.posX, this.posY, 33);
   }

   public final void update() {
      this.ticks += 1;
      // advance one frame every second tick
      if (this.ticks % 2 == 0) {
         ++this.frame;
         if (this.frame >= frameTable[this.current].length) {
            this.frame = 0;
            this.visible = true;
         }

      }
   }
}
