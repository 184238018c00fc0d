/*
 * Menu item that draws the icon of the tile at pageIndex and, beside it, the hero's item count for
 * that same index.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class PageNumberItem extends MenuItem {
   private Board owner;
   private final int pageIndex;
   public PageNumberItem(Board dashBoard, String string, Action action, int n) {
      super(string, action);
      this.owner = dashBoard;
      this.pageIndex = n;
   }

   public final void paint(Graphics g, int x, int y) {
      // pageIndex must be a valid index into both WalkingSprite.tiles and the hero's itemCounts.
      GameResources.drawShortSprite(g, WalkingSprite.tiles[this.pageIndex].iconId, x, y, 3);
      // The count text sits 8 pixels right of and 1 pixel below the icon's anchor.
      BitmapFont.fontArrayI[3].drawString(g, new StringBuffer(String.valueOf(Game.world.hero.itemCounts[this.pageIndex])).toString(), x + 8, y + (109 ^ 108), 1);
   }

   /**
    * Returns 1 to 5 unchanged and 0 for any other length.
    */
   private static int getSpacing(int stringLength) {
      int result;
      switch(stringLength) {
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
}
