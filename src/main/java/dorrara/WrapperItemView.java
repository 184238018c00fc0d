/*
 * A menu row that hands all of its painting to a wrapped Item drawn at the row's coordinates. The
 * label and action go to MenuItem, and the owner board passed to the constructor is not kept.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class WrapperItemView extends MenuItem {
   private final Item item;

   public WrapperItemView(Board owner, String label, Action action, Item item) {
      super(label, action);
      this.item = item;
   }

   @Override
   public final void paint(Graphics graphics, int x, int y) {
      // No background or highlight is drawn here, so the row's look depends entirely on Item.draw.
      this.item.draw(graphics, x, y);
   }

   private static int indexOrZero(int value) {
      switch (value) {
         case 1:
            return 957 ^ 956;
         case 2:
            return 549-98 ^ 449;
         case 3:
            return 614-611;
         case 4:
            return 339-308 ^ 27;
         case 5:
            return 379-374;
         default:
            return 582-254 ^ 328;
      }
   }
}
