/*
 * Draws and handles touches for a column of up to three square buttons near the right edge of the
 * world screen, one for each nonzero mode code that codeFor reads from ModeWorker.
 * handlePointerPress and paintMenu start from the same anchor, visit rows in the same order and
 * step 40 pixels upward only for nonzero rows, so a touch area always sits over a drawn button. A
 * press latches that row's flag, clears several Game input fields and starts a ModeWorker for the
 * row; the flag selects the pressed colour until the pointer is released. Button text comes from
 * ModeWorker tables, and matchesIdentity compares it with AutoKeyPresser's current label to choose
 * the active colour.
 */
package dorrara;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class MenuHelper {
   /**
    * One pressed latch per button row, indexed 0 to 2, all false at start.
    */
   private static final boolean[] flags;

   private static final int ROW_GAP = 34;
   private static final int ITEM_HEIGHT = 17;
   private static final int ITEM_WIDTH = 40;
   private static final int COLOR_NORMAL = 4860694;
   private static final int COLOR_SELECTED = 8014376;
   private static final int COLOR_BORDER = 3021323;
   private static final int COLOR_TEXT = 12093003;
   private static final int COLOR_HIGHLIGHT = 16765024;
   private static final int COLOR_WHITE = 16777215;
   private static final int COLOR_SHADOW = 1477176;
   private static final int COLOR_FOCUS = 5635959;
   private static final String[] strings = new String[2];

   static {
      // Fills both entries of strings before any call can reach matchesIdentity, which reads them.
      loadStrings("\ubadc\u1328\u9c99\u733b\u92d2\ub85d\u6673", 38023, strings, 0);
      "\u652a\u3330\u39ba\u78e3\ubb5d\ue9cd\uc612\u8ea0\u9bfa\u6612\u1aec".toCharArray()[0] ^= 18336;
      int seed = 0x50aa14fe;
      boolean[] initial = new boolean[3];
      initial[0] = false;
      initial[1] = false;
      initial[2] = false;
      flags = initial;
   }

   private MenuHelper() {
   }

   private static int levelFor(int value) {
      switch(value) {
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

   // Decodes a table of length-prefixed strings into target, starting at offset.
   private static void loadStrings(String data, int key, String[] target, int offset) {
      char[] chars = data.toCharArray();

      // Each char is XORed with key and with one of seven masks picked by its position mod 7, so
      // positions 0, 7 and 14 share a mask.
      for(int i = 0; i < chars.length; ++i) {
         int mask;
         switch(i % 7) {
         case 0:
            mask = 11865;
            break;
         case 1:
            mask = 34815;
            break;
         case 2:
            mask = 2133;
            break;
         case 3:
            mask = 59327;
            break;
         case 4:
            mask = 1541;
            break;
         case 5:
            mask = 11409;
            break;
         default:
            mask = 62158;
            break;
         }

         chars[i] ^= key ^ mask;
      }

      int pos = 0;
      int slot = offset;

      // Decoded layout is a count char followed by that many chars, repeated; each string goes
      // into the next slot. A count that runs past the end makes the String constructor throw.
      while(pos < chars.length) {
         char length = chars[pos];
         pos++;
         target[slot] = (new String(chars, pos, length)).intern();
         pos += length;
         ++slot;
      }
   }

   public static void appendAll(Vector target, Vector source) {
      // A null on either side makes the call do nothing; otherwise source elements are added to
      // the end of target in their order.
      if(target != null && source != null) {
         for(int i = 0; i < source.size(); ++i) {
            target.addElement(source.elementAt(i));
         }
      }
   }

   public static void handlePointerPress() {
      try {
         // Leaving the world screen releases every latch.
         if(Game.currentScreen != Game.world) {
            clearFlags();
            return;
         }

         int x = Game.screenWidth - 24;
         // Same anchor as paintMenu, so the touch areas track the drawn buttons.
         int y = Game.screenHeight - Camera.viewTop - BaseScreen.stateCode;

         for(int row = 0; row < 3; ++row) {
            // A row with code 0 takes no space, so later rows move down into its place; e.g. codes
            // 0, 5, 3 put row 1 at y-40 and row 2 at y-80.
            if(codeFor(row) == 0) {
               flags[row] = false;
            } else {
               y -= 40;
               // The touch box is 50 by 40 pixels around the centre, larger than the 34-pixel
               // button drawn there.
               boolean hit = Game.pointerX >= x - 25 && Game.pointerX <= x + 25 && Game.pointerY >= y - 20 && Game.pointerY <= y + 20;
               // The latch check ignores a row that is still held, so holding the pointer does not
               // start a second worker; clearing pointerDown consumes the press.
               if(Game.pointerDown && hit && !flags[row]) {
                  flags[row] = true;
                  Camera.needsRepaint = true;
                  Game.pointerDown = false;
                  Game.actionLatched = false;
                  Game.menuOpen = false;
                  Game.repaintPending = false;
                  (new ModeWorker(row + 1)).start();
                  return;
               }
            }
         }

         // Latches are released only once the pointer is up, keeping the pressed colour while the
         // finger stays down.
         if(!Game.pointerDown) {
            clearFlags();
         }
      } catch (Exception e) {
         // ignored
      }
   }

   public static void paintMenu(Graphics graphics) {
      try {
         if(graphics == null || Game.currentScreen != Game.world) {
            return;
         }

         Game.resetClip(graphics);
         int x = Game.screenWidth - 24;
         int y = Game.screenHeight - Camera.viewTop - BaseScreen.stateCode;

         for(int row = 0; row < 3; ++row) {
            int code = codeFor(row);
            if(code != 0) {
               y -= 40;
               // The code indexes ModeWorker's tables; an out-of-range code throws into the catch
               // and skips the remaining rows for this paint.
               String value = ModeWorker.values[code];
               String hint = ModeWorker.hints[code];
               // The active colour needs both a label match and AutoKeyPresser.index equal to 1.
               boolean active = matchesIdentity(value, hint) && AutoKeyPresser.index == 1;
               drawButton(graphics, x, y, flags[row], active, value, hint);
            }
         }
      } catch (Exception e) {
         // ignored
      }
   }

   // Whether the current label matches this entry's value and/or hint.
   private static boolean matchesIdentity(String value, String hint) {
      try {
         String label = AutoKeyPresser.currentLabel();
         if(label != null) {
            // Checks run from strictest to loosest: exact value, exact hint, then whitespace-free
            // value followed by hint; e.g. label "A B" with value "A" and hint "B" matches at the
            // third step.
            if(value != null && label.equals(value)) {
               return true;
            }

            if(hint != null && label.equals(hint)) {
               return true;
            }

            String combined = "";
            if(value != null) {
               combined = combined + value;
            }

            if(hint != null) {
               combined = combined + hint;
            }

            String strippedLabel = stripWhitespace(label);
            String strippedCombined = stripWhitespace(combined);
            if(strippedLabel.equals(strippedCombined)) {
               return true;
            }

            // From here the result no longer depends on the label: the decoded strings are
            // compared with the stripped value and hint, and last tested as a prefix of the
            // combined text.
            String strippedValue = stripWhitespace(value);
            String strippedHint = stripWhitespace(hint);
            if(strings[0].equals(strippedValue)) {
               return true;
            }

            if(strings[1].equals(strippedValue)) {
               return true;
            }

            if(strings[0].equals(strippedHint)) {
               return true;
            }

            if(strings[1].equals(strippedHint)) {
               return true;
            }

            return strippedCombined.indexOf(strings[1]) == 0;
         }
      } catch (Exception e) {
         return false;
      }

      // A null label always gives false.
      return false;
   }

   private static String stripWhitespace(String text) {
      // Null becomes empty so callers can compare without null checks; only space, newline,
      // carriage return and tab are removed.
      if(text == null) {
         return "";
      } else {
         StringBuffer buffer = new StringBuffer();

         for(int i = 0; i < text.length(); ++i) {
            char c = text.charAt(i);
            if(c != ' ' && c != '\n' && c != '\r' && c != '\t') {
               buffer.append(c);
            }
         }

         return buffer.toString();
      }
   }

   static int codeFor(int row) {
      // Row 0 reads levelOne, row 1 levelTwo and any other row levelThree.
      if(row == 0) {
         return ModeWorker.levelOne;
      } else {
         return row == 1?ModeWorker.levelTwo:ModeWorker.levelThree;
      }
   }

   private static void clearFlags() {
      for(int i = 0; i < flags.length; ++i) {
         flags[i] = false;
      }
   }

   private static void drawButton(Graphics graphics, int x, int y, boolean pressed, boolean active, String value, String hint) {
      // The button is centred on (x, y): a 36-pixel border square, a 34-pixel fill with a white
      // outline, then a 29-pixel inner frame, with pressed taking precedence over active, then
      // normal.
      int left = x - 17;
      int top = y - 17;
      graphics.setColor(3021323);
      graphics.fillRect(left - 1, top - 1, 36, 36);
      if(pressed) {
         graphics.setColor(8014376);
      } else if(active) {
         graphics.setColor(1477176);
      } else {
         graphics.setColor(4860694);
      }

      graphics.fillRect(left, top, 34, 34);
      graphics.setColor(16777215);
      graphics.drawRect(left, top, 33, 33);
      if(pressed) {
         graphics.setColor(16765024);
      } else if(active) {
         graphics.setColor(5635959);
      } else {
         graphics.setColor(12093003);
      }

      graphics.drawRect(x - 15, y - 15, 29, 29);
      if(value != null) {
         // The value is drawn in the upper half and the hint just below the centre.
         BitmapFont.fontArray[0].drawString(graphics, value, x, y - 13, 2);
      }

      if(hint != null) {
         BitmapFont.fontArray[0].drawString(graphics, hint, x, y + 1, 2);
      }
   }
}
