/*
 * Menu entry that draws an item stack's icon, an animated bar when its ItemData has a durability
 * index, and the stack count.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class CounterMenuItem extends MenuItem {
   private final ItemStack entry;
   private final ItemData scroll;

   public CounterMenuItem(ItemPanelState state, String label, Action action, ItemStack entry, ItemData scroll) {
      super(label, action);
      this.entry = entry;
      this.scroll = scroll;
   }

   public final void paint(Graphics graphics, int x, int y) {
      // Nothing is drawn when the item type cannot be found.
      if (GameResources.findItemByKey(this.entry.typeId) != null) {
         GameResources.drawSpriteSimple(graphics, GameResources.findItemByKey(this.entry.typeId).weight, x, y);
         if (this.scroll.durability != -1) {
            GameResources.drawBar(graphics, x - 9, y - 9, 17, 17, this.scroll.serial, ItemData.hashTable[this.scroll.durability], 16516369);
            // Advances by 3 per paint and wraps once past 68, so 66 goes to 69 and then to 0; the
            // change is made on the shared ItemData.
            this.scroll.serial += 3;
            if (this.scroll.serial > 68) {
               this.scroll.serial = 0;
            }
         }

         BitmapFont.fontArrayI[3].drawString(graphics, new StringBuffer(String.valueOf(this.entry.count)).toString(), x + 8, y + 1, 1);
      }
   }
}
