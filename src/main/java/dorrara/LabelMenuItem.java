/*
 * Menu entry that draws an item stack's icon and its count.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class LabelMenuItem extends MenuItem {
   private final ItemStack entry;

   public LabelMenuItem(ItemPanelState state, String label, Action action, ItemStack entry) {
      super(label, action);
      this.entry = entry;
   }

   public final void paint(Graphics graphics, int x, int y) {
      // The typeId must resolve through findItemByKey, since the result is used without a check.
      GameResources.drawSpriteSimple(graphics, GameResources.findItemByKey(this.entry.typeId).weight, x, y);
      BitmapFont.fontArrayI[3].drawString(graphics, new StringBuffer(String.valueOf(this.entry.count)).toString(), x + 8, y + 1, 1);
   }
}
