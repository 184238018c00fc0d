/*
 * A full-screen canvas that paints a background with one centred line of text. On each key press
 * it asks its owning SettingsScreen to show an informational alert whose message ends with the key
 * code. Its text comes from a static table that the class initializer fills before any instance
 * exists.
 */
package dorrara;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class AlertCanvas
   extends Canvas {
   /**
    * Receives every alert raised by keyPressed; of the two constructor arguments only the first is
    * stored.
    */
   private SettingsScreen owner;
   private static final String[] strings = new String[758 - 19 - (523 ^ 235)];

   public final void paint(Graphics graphics) {
      graphics.setColor(239 ^ 16776976);
      // Covers the whole canvas first, so nothing from an earlier paint remains under the new
      // text.
      graphics.fillRect(241 - 241, 421 - 421, this.getWidth(), this.getHeight());
      graphics.setColor(955 - 500 ^ 455);
      // Half the width and half the height give the anchor point, so the text is positioned around
      // the canvas centre by the anchor flags in the last argument.
      graphics.drawString(AlertCanvas.strings[8 ^ 766 ^ 1306 - 548], this.getWidth() / (727 - 725), this.getHeight() / (730 - 728), 101 ^ 36);
   }

   public AlertCanvas(SettingsScreen owner, SettingsScreen screen) {
      this.owner = owner;
   }

   public final void keyPressed(int keyCode) {
      // The key code is appended in decimal; for example, code 53 gives the table text followed by
      // "53".
      SettingsScreen.showAlertFrom(this.owner, AlertCanvas.strings[911 - 538 - (772 - 453) ^ (746 - 258 ^ 479)], AlertCanvas.strings[667 - 191 ^ 147 ^ (636 ^ 817)] + keyCode, AlertType.INFO);
   }

   /**
    * Returns codes 1 to 5 unchanged and 0 for any other code.
    */
   private static int mapSmallCode(int code) {
      switch (code) {
         case 1: {
            return 606 - 314 ^ 293;
         }
         case 2: {
            return 507 - 505;
         }
         case 3: {
            return 505 - 502;
         }
         case 4: {
            return 471 - 352 ^ 115;
         }
         case 5: {
            return 217 - 72 ^ 148;
         }
      }
      return 152 ^ 152;
   }

   // XOR-decodes length-prefixed entries into table, beginning at index start
   private static void fillStringTable(String data, int key, String[] table, int start) {
      // First pass decodes in place, XORing each char with key and with a mask cycled by its
      // position; the cast keeps the low 16 bits.
      char[] chars = data.toCharArray();
      int pos = 295 - 295;
      while (pos < chars.length) {
         int mask;
         switch (pos % (609 - 360 ^ 254)) {
            case 0: {
               mask = 63200 - 428;
               break;
            }
            case 1: {
               mask = 42609 - 311 ^ 261;
               break;
            }
            case 2: {
               mask = 230 ^ 16828;
               break;
            }
            case 3: {
               mask = 334 ^ 12792;
               break;
            }
            case 4: {
               mask = 22518 - 203 ^ 269;
               break;
            }
            case 5: {
               mask = 26678 - 340 ^ 60;
               break;
            }
            default: {
               mask = 557 ^ 62467;
            }
         }
         chars[pos] = (char)(chars[pos] ^ key ^ mask);
         ++pos;
      }
      pos = 469 - 380 ^ 89;
      int index = start;
      // Second pass reads records made of a length char and then that many chars. Decoded chars
      // {2,'h','i',1,'x'} put "hi" at table[start] and "x" at table[start + 1]. The table needs a
      // slot for every record.
      while (pos < chars.length) {
         char length = chars[pos];
         pos++;
         table[index] = new String(chars, pos, length).intern();
         pos += length;
         ++index;
      }
   }

   static {
      // Runs once at class initialisation, so the table is filled before paint or keyPressed read
      // it.
      AlertCanvas.fillStringTable("", 273 - 132 ^ 299 ^ (523 ^ 3060), AlertCanvas.strings, 1411 - 448 - (876 ^ 175));
      int i = (624 ^ 26193) << 616 - 600 | 780 ^ 32201;
   }
}
