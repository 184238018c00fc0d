/*
 * A menu row that draws the board entry at a fixed index. An Item draws itself, with a filled
 * highlight rectangle behind it when its showValue flag is set. Any other entry is cast to
 * Position, and its type id looks up an entity whose weight field is drawn as a sprite.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class ListItemView extends MenuItem {
   private Board screen;
   private final int index;

   public ListItemView(Board screen, String label, Action action, int index) {
      super(label, action);
      this.screen = screen;
      this.index = index;
   }

   @Override
   public final void paint(Graphics graphics, int x, int y) {
      // The index is fixed at construction, so the row shows whatever currently sits in that slot
      // of entries; elementAt throws if the vector has shrunk below it.
      if(this.screen.entries.elementAt(this.index) instanceof Item) {
         Item item;
         if((item = (Item)this.screen.entries.elementAt(this.index)).showValue) {
            graphics.setColor(7706672-231 ^ 441);
            graphics.fillRect(x - (388-114 ^ 277), y - (633-254 ^ 380), 216-101 ^ 125, 284-270);
         }

         item.draw(graphics, x, y);
      } else {
         // Any entry that is not an Item must be a Position, or the cast throws
         // ClassCastException.
         GameResources.drawSpriteSimple(graphics, GameResources.findEntityByKey(((Position)this.screen.entries.elementAt(this.index)).typeId).weight, x, y);
      }
   }

   private static int indexOrZero(int value) {
      switch (value) {
         case 1:
            return 798-797;
         case 2:
            return 155 ^ 153;
         case 3:
            return 569-566;
         case 4:
            return 903 ^ 899;
         case 5:
            return 380-375;
         default:
            return 289-289;
      }
   }
}
