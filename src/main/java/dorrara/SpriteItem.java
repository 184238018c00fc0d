/*
 * Menu item that paints one sprite, picked when drawn from a frame array by an index, both fixed
 * in the constructor.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class SpriteItem extends MenuItem {
  private final short[]     frameIndices;
  private final int         frame;

  public SpriteItem(Camera game, String label, Action action, short[] frames, int frameIdx) {
    super(label, action);
    this.frameIndices = frames;
    this.frame = frameIdx;
  }

  public final void paint(Graphics g, int x, int y) {
    // The drawn id is the frame entry plus 1000, cast to short: an entry of 5 draws sprite 1005.
    // An index outside the array throws here, not in the constructor.
    SpriteManager.drawSprite(g, (short)(frameIndices[frame] + 1000), x, y);
  }

  /**
   * Gives back code for 1 to 5, else 0.
   */
  private static int mapFrame(int code) {
    switch (code) {
      case 1: return 1;
      case 2: return 2;
      case 3: return 3;
      case 4: return 4;
      case 5: return 5;
      default: return 0;
    }
  }
}
