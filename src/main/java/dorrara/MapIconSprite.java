/*
 * Draws a map icon whose tile coordinates are turned into pixels by multiplying by 16 and adding
 * the image record's origin. Icons outside the camera view are skipped. For an on-screen icon
 * whose image is missing, the server is asked for it again, at most once per three minutes.
 * getSortKey orders icons by their pixel bottom.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public class MapIconSprite extends BaseSprite {
   public int spriteIndex;

   public MapIconSprite(int x, int y, int spriteIndex) {
      this.idX = (short)x;
      this.idY = (short)y;
      this.spriteIndex = spriteIndex;
      this.objectType = (byte)13;
   }

   public void paint(Graphics g) {
      MapIconImage sheet = GameResources.getStatRecord(this.spriteIndex);
      // With idX 3 and originX -4, the icon's left edge is at pixel 44.
      int x = (this.idX << 4) + sheet.originX;
      int y = (this.idY << 4) + sheet.originY;
      // Culls icons entirely outside the camera rectangle, allowing for the image size on the left
      // and top.
      if (x < Camera.x - sheet.width) {
         return;
      }
      if (y < Camera.y - sheet.height) {
         return;
      }
      if (x > Camera.x + Camera.viewWidth) {
         return;
      }
      if (y > Camera.y + Camera.viewHeight) {
         return;
      }

      // Ask for the image again when it is missing and was not drawn for three minutes
      if (System.currentTimeMillis() - sheet.timestamp > 180000L && sheet.image == null) {
         ServerSender.getInstance().sendThreeBytesOrOne(sheet.flags, 0, 0);
      }

      // The timestamp is refreshed on every on-screen paint, even without an image, so a visible
      // missing icon re-requests once per 180000 ms.
      sheet.timestamp = System.currentTimeMillis();
      if (sheet.image != null) {
         g.drawImage(sheet.image, x, y, 0);
      }
   }

   public final int getSortKey() {
      // Pixel row of the tile plus the record's stat value and height, so icons lower on screen
      // sort later.
      return (this.idY << 4) + GameResources.getStatValue(this.spriteIndex) + GameResources.getStatHeight(this.spriteIndex);
   }

   public final void setPosition(short x, short y) {
   }

   private static int indexToFrame(int value) {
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
