/*
 * Pairs a display label with the Action to run when chosen; paint draws nothing here.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public class MenuItem {
   public Action action;
   public String label;

   public MenuItem(String label, Action action) {
      this.label = label;
      this.action = action;
   }

   public void paint(Graphics graphics, int x, int y) {
   }
}
