/*
 * A view that draws a fixed image and then lets a GameConfig paint over it, sending updates and
 * key presses to that same GameConfig. The camera argument is ignored.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageItem extends BaseView {
   private final GameConfig screen;
   private final Image image;
   private final int offsetX;

   public ImageItem(Camera camera, GameConfig screen, Image image, int offsetX) {
      this.screen = screen;
      this.image = image;
      this.offsetX = offsetX;
   }

   public final void execute() {
      this.screen.update();
   }

   public final void render(Graphics graphics) {
      // The image's x position is offsetX divided by a constant, while its y position and anchor
      // are fixed constants.
      graphics.drawImage(this.image, this.offsetX / (741 ^ 743), 811 ^ 821, 954-488 ^ 451);
      // The screen is painted after the image, so its output lies on top of the image.
      this.screen.paint(graphics);
   }

   public final void handleKey(int keyCode) {
      this.screen.handleKey(keyCode);
   }

   private static int indexOrZero(int value) {
      switch (value) {
         case 1:
            return 535-71 ^ 465;
         case 2:
            return 905-903;
         case 3:
            return 777-774;
         case 4:
            return 692 ^ 688;
         case 5:
            return 395 ^ 398;
         default:
            return 515-152 ^ 363;
      }
   }
}
