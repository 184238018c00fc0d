/*
 * Menu entry that paints an item sprite instead of text. The label and action go to MenuItem, and
 * paint draws the sprite whose id is the ItemData's weight field at the given position.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class ItemImageMenuItem extends MenuItem {
  private final ItemData image;

  public ItemImageMenuItem(Board list, String label, Action action, ItemData image) {
    super(label, action);
    this.image = image;
  }

  public final void paint(Graphics graphics, int x, int y) {
    GameResources.drawSpriteSimple(graphics, this.image.weight, x, y);
  }

  /**
   * Maps 1 through 5 to themselves and any other code to 0.
   */
  private static int selectPaintCode(int code) {
    switch (code) {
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
