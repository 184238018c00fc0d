/*
 * A single shared panel drawn over whichever screen was active when it opened. setup stores its
 * position, size, text and soft keys. execute and activateFrom record the screen underneath as
 * owner. paint draws the owner first, then the background, then the panel box, its text and an
 * optional overlay view. onEnter is passed on to the owner unless the owner is the menu screen,
 * and every key goes to the overlay.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class LabelPanel extends BaseScreen {
   public static LabelPanel instance;
   public BaseView overlay;
   private BaseScreen owner;
   private int offsetX;
   private int offsetY;
   private int width;
   private int height;
   public int mode;
   private String text;
   private static final String[] strings = new String[1];

   static {
      decodeStrings("", 22325, strings, 0);
      char[] chars = "".toCharArray();
      int mask = 21623 << 16 | 25817;
   }

   /**
    * The panel is created on the first call, and that same object is returned afterwards.
    */
   public static LabelPanel getInstance() {
      if (instance == null) {
         instance = new LabelPanel();
      }

      return instance;
   }

   public final void execute() {
      // If this panel is already current, the owner is left unchanged. Otherwise owner would point
      // at the panel itself and paint would call itself.
      if (Game.currentScreen != this) {
         this.owner = Game.currentScreen;
      }

      super.execute();
   }

   public final void setup(int x, int y, int width, int height, String text, MenuItem buttonLabel) {
      // setup resets mode to 0, so the large font is used unless mode is changed after setup.
      this.mode = 0;
      this.offsetX = x;
      this.offsetY = y;
      this.width = width;
      this.height = height;
      this.text = text;
      this.centerKey = buttonLabel;
      // The left key gets the first decoded string as its label and an action that delegates to
      // this panel.
      this.leftKey = new MenuItem(strings[0], new DelegatingAction(this));
   }

   public final void onEnter() {
      if (this.owner != Game.menuScreen) {
         this.owner.onEnter();
      }

      if (this.overlay != null) {
         this.overlay.execute();
      }
   }

   public final boolean handleKey(int key) {
      // Unlike paint and onEnter, this does not check overlay for null, so an overlay must exist
      // before any key arrives. It always returns false.
      this.overlay.handleKey(key);
      return false;
   }

   public final void paint(Graphics graphics) {
      // The owner is painted first so the panel appears over it. After translate, the panel draws
      // at (0,0) in its own coordinates.
      this.owner.paint(graphics);
      Game.paintBackground(graphics);
      graphics.translate(this.offsetX, this.offsetY);
      GameResources.drawTitleBar(graphics, 0, 0, this.width, this.height);
      if (this.mode == 0) {
         // Text is centred at width / 2, so a 120-wide panel centres it at x 60. Mode 0 uses the
         // large font at y 3, and any other mode uses the first font in the array at y 6.
         BitmapFont.fontLarge.drawString(graphics, this.text, this.width / 2, 3, 2);
      } else {
         BitmapFont.fontArray[0].drawString(
            graphics, this.text, this.width / 2, 6, 2
         );
      }

      if (this.overlay != null) {
         this.overlay.render(graphics);
      }

      // translate is not reversed before this call, so the base class paints at the panel's
      // offset.
      super.paint(graphics);
   }

   public final void activateFrom(BaseScreen previous) {
      // The owner is stored before the base class activates, so anything it triggers already sees
      // the new owner.
      this.owner = previous;
      super.activateFrom(previous);
   }

   public static BaseScreen getOwner(LabelPanel panel) {
      return panel.owner;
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

   // Unpacks length-prefixed strings from an XOR-masked char sequence.
   private static void decodeStrings(String packed, int key, String[] out, int offset) {
      char[] chars = packed.toCharArray();

      for (int pos = 0; pos < chars.length; pos++) {
         int mix;
         switch (pos % 7) {
            case 0:
               mix = 5199;
               break;
            case 1:
               mix = 62127;
               break;
            case 2:
               mix = 19290;
               break;
            case 3:
               mix = 31410;
               break;
            case 4:
               mix = 24846;
               break;
            case 5:
               mix = 59749;
               break;
            default:
               mix = 7223;
         }

         chars[pos] = (char)(chars[pos] ^ key ^ mix);
      }

      int pos = 0;

      int slot;
      // A length char is read, then that many chars become one interned string. The slot count
      // goes up once per record, starting at offset.
      for (slot = offset; pos < chars.length; slot++) {
         char length = chars[pos++];
         out[slot] = new String(chars, pos, length).intern();
         pos += length;
      }
   }
}
