/*
 * A menu entry drawn through a delegate item, with a highlight square painted behind it when the
 * delegate's showValue flag is set.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class FocusedButton extends MenuItem {
   private final Item delegate;

   public FocusedButton(Board game, String label, Action action, Item delegate) {
      super(label, action);
      this.delegate = delegate;
   }

   public final void paint(Graphics graphics, int x, int y) {
      if (this.delegate.showValue) {
         graphics.setColor(7706352);
         // 221 - 205 is 16, so this is a 16 by 16 square centred on (x, y), covering x-8 to x+7.
         graphics.fillRect(
            x - 8, y - 8, 16, 221 - 205
         );
      }

      // The delegate is drawn after the fill so it sits on top of the highlight.
      this.delegate.draw(graphics, x, y);
   }

   private static int mapIndex(int idx) {
      switch (idx) {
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
