/*
 * Holds two GameConfig panels and lets key 2 or 8 move focus between them. execute flips which
 * panel is active, points LabelPanel's rightKey at the newly focused panel's renderer, then
 * updates both panels. handleKey forwards each key to both, and render draws two labels from the
 * strings table before painting the left panel and then the right.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class PanelPair extends BaseView {
   private final GameConfig leftPanel;
   private final GameConfig rightPanel;
   private static final String[] strings;

   public PanelPair(GameConfig leftPanel, GameConfig rightPanel) {
      this.leftPanel = leftPanel;
      this.rightPanel = rightPanel;
   }

   public final void execute() {
      // If left is active, focus goes to right; otherwise to left. So both active resolves to
      // right, both inactive to left.
      if(Game.isKeyPressed(0x96 ^ 0x94) || Game.isKeyPressed(986 - 978)) {
         if(this.leftPanel.active) {
            this.leftPanel.active = (478 - 255 ^ 0xdf) != 0;
            this.rightPanel.active = (905 - 904) != 0;
            LabelPanel.getInstance().rightKey = this.rightPanel.renderer;
         } else {
            this.leftPanel.active = ((223 - 222) != 0);
            this.rightPanel.active = ((983 - 983) != 0);
            LabelPanel.getInstance().rightKey = this.leftPanel.renderer;
         }
      }

      this.leftPanel.update();
      this.rightPanel.update();
   }

   /**
    * The key reaches the left panel first, then the right, whatever their active flags.
    */
   public final void handleKey(int key) {
      this.leftPanel.handleKey(key);
      this.rightPanel.handleKey(key);
   }

   public final void render(Graphics graphics) {
      // Labels strings[0] and strings[1] at (10, 26) and (10, 61), anchor 0.
      BitmapFont.fontMedium.drawString(graphics, strings[879 - 26 ^ 0x7f ^ (753 - 239 ^ 0x128)], 0x25e ^ 0x254, 0xf3 ^ 0xe9, 0x90 ^ 0x90);
      BitmapFont.fontMedium.drawString(graphics, strings[(0x2fd ^ 0x327) - (0x29c ^ 0x2c0) ^ (0x2d7 ^ 0x3a8)], 0x1b2 ^ 0x1b8, 0x3c3 ^ 0x3fe, 683 - 683);
      this.leftPanel.paint(graphics);
      // The clip is set after the left panel paints, so only the right panel is confined to the
      // 396 by 100 area at the origin; the clip is still set when render returns.
      graphics.setClip(0x35b ^ 0x35b, 0x2b3 ^ 0x2b3, 530 - 228 ^ 0x1a2, 0x1a6 ^ 0x1c2);
      this.rightPanel.paint(graphics);
   }

   /**
    * Returns 1 through 5 unchanged and 0 for any other code.
    */
   private static int mapCode(int code) {
      switch(code) {
      case 1:
         return 0x297 ^ 0x296;
      case 2:
         return 0x2ec ^ 0x2ee;
      case 3:
         return 0x2e3 ^ 0x2e0;
      case 4:
         return 338 - 334;
      case 5:
         return 249 - 8 ^ 0xf4;
      default:
         return 0x3e4 ^ 0x3e4;
      }
   }

   // Decodes length-prefixed strings masked with the key and a 7-entry XOR cycle
   private static void initStrings(String encoded, int key, String[] table, int start) {
      char[] chars = encoded.toCharArray();

      int pos;
      int mask;
      for(pos = 0x14b ^ 0x14b; pos < chars.length; ++pos) {
         switch(pos % (0x1d8 ^ 0x1df)) {
         case 0:
            mask = 0x117 ^ 0xbcd0;
            break;
         case 1:
            mask = 44827 - 427;
            break;
         case 2:
            mask = 41938 - 260 ^ 0x85;
            break;
         case 3:
            mask = 0x21d ^ 0x9c34;
            break;
         case 4:
            mask = 2081 - 379 ^ 0x1dd;
            break;
         case 5:
            mask = 61429 - 311 ^ 0x165;
            break;
         default:
            mask = 0x1ac ^ 0x1f8a;
         }

         chars[pos] = (char)(chars[pos] ^ key ^ mask);
      }

      pos = 0x326 ^ 0x326;

      for(int slot = start; pos < chars.length; ++slot) {
         int length = chars[pos++];
         table[slot] = (new String(chars, pos, length)).intern();
         pos += length;
      }

   }

   static {
      // Two slots filled from slot 0, matching the two indexes render reads.
      initStrings("", (0x2e0 ^ 0x2f30) - (859 - 453 ^ 0xd3) ^ (575 - 414 ^ 0x1d), strings = new String[856 - 134 ^ 0x11e ^ (569 - 18 ^ 0x1e9)], 853 - 291 - (998 - 168 ^ 0x10c));
      int seed = (0x1a ^ 0x7528) << 59 - 43 | 26450 - 388 ^ 0x9f;
   }
}
