package dorrara;

import javax.microedition.lcdui.Graphics;

public final class LabelMenuItem extends MenuItem2 {
   private final ItemData2 entry;

   public LabelMenuItem(GameState2 state, String label, Action action, ItemData2 entry) {
      super(label, action);
      this.entry = entry;
   }

   public final void paint(Graphics graphics, int x, int y) {
      GameResources.drawIcon(graphics, GameResources.getItemTemplate(this.entry.typeId).image, x, y, 3);
      BitmapFont.fontArrayI[3].drawString(graphics, new StringBuffer(String.valueOf(this.entry.count)).toString(), x + 8, y + 1, 1);
   }
}
