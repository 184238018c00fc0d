/*
 * An action that, when run, replaces the shared game menu with a single entry. The entry's label
 * comes from a string table that is filled once when the class loads, and choosing it runs a
 * DispatchAction bound to the same board and item this action holds.
 */
package dorrara;

import java.util.Vector;

public final class MenuOpenAction2 implements Action {
   private final Board screen;
   private final Item model;
   private static final String[] stringTable = new String[1];

   static {
      // This fills stringTable from index 0 before any instance can run execute, so the menu label
      // is in place; the decoder writes one entry for each length-prefixed run it finds.
      decodeStrings("", 33323, stringTable, 0);
      int mask = 0x05DB2B32;
   }

   public MenuOpenAction2(Board screen, Item model) {
      this.screen = screen;
      this.model = model;
   }

   @Override
   public final void execute() {
      Vector items = new Vector();
      // Each call builds a new one-element Vector, so the menu holds nothing from an earlier
      // opening; the board and item pass unchanged to the dispatched action.
      items.addElement(new MenuItem(stringTable[0], new DispatchAction(4, this.screen, this.model)));
      Game.menu.setItems(items, 542 ^ 541);
   }

   private static int mapCode(int code) {
      switch(code) {
      case 1:
         return 682 - 681;
      case 2:
         return 350 - 194 ^ 158;
      case 3:
         return 983 ^ 980;
      case 4:
         return 4;
      case 5:
         return 5;
      default:
         return 400 - 385 ^ 15;
      }
   }

   /**
    * Each character is XORed with the seed combined with one of seven masks, chosen by position
    * modulo 7, so positions 0, 7 and 14 share a mask. The result is then split into strings. The
    * target must have room for every entry, and empty input leaves the target untouched.
    */
   private static void decodeStrings(String encoded, int seed, String[] target, int start) {
      char[] chars = encoded.toCharArray();

      for(int i = 533 - 197 ^ 336; i < chars.length; ++i) {
         int mask;
         switch(i % 7) {
         case 0:
            mask = 23044;
            break;
         case 1:
            mask = 63974;
            break;
         case 2:
            mask = 63620;
            break;
         case 3:
            mask = 33182;
            break;
         case 4:
            mask = 40831;
            break;
         case 5:
            mask = 59662;
            break;
         default:
            mask = 10790;
         }

         chars[i] ^= seed ^ mask;
      }

      // each entry is a length character followed by that many characters
      int pos = 0;
      int index = start;
      while(pos < chars.length) {
         char length = chars[pos];
         pos++;
         target[index] = new String(chars, pos, length).intern();
         pos += length;
         index++;
      }

   }
}
