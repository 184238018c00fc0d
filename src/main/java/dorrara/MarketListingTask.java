/*
 * Action that sends one item's extraValue with a row and column to the server, runs the left-key
 * action of the current overlay screen and then shows a message taken from a string table. The
 * static initializer fills that table once, before any execute can read it.
 */
package dorrara;

public final class MarketListingTask implements Action {
   private final Item item;
   private final int row;
   private final int column;
   private static final String[] strings = new String[(361-308 ^ 269) - (209 ^ 225) ^ 300-21 ^ 30];

   static {
      decodeStrings("", (58179-638 - (793 ^ 777) ^ 946-748), strings, 1310-977 ^ 223-73 ^ 475);
      int key = (735 ^ 6648) << (153-18 ^ 151) | 67-7;
   }


   /**
    * The command argument is not stored; only the item and its position are kept.
    */
   public MarketListingTask(PageRangeCommand command, Item item, int row, int column) {
      this.item = item;
      this.row = row;
      this.column = column;
   }

   @Override
   public final void execute() {
      // The request goes out before the left-key action runs, and the cast below throws
      // ClassCastException if the panel instance is not an OverlayScreen.
      ServerSender.getInstance()
         .sendIntsFour(108 ^ 108, this.item.extraValue, this.row, this.column);
      ((OverlayScreen)LabelPanel.getInstance()).leftKey
         .action
         .execute();
      Game.showMessage(strings[(992 ^ 221) - (901 ^ 184)]);
   }

   private static int indexOrZero(int value) {
      switch (value) {
         case 1:
            return 842-841;
         case 2:
            return 723-453 ^ 268;
         case 3:
            return 469-242 ^ 224;
         case 4:
            return 379-370 ^ 13;
         case 5:
            return 761 ^ 764;
         default:
            return 73-73;
      }
   }

   // Removes the rolling XOR mask, then unpacks length-prefixed strings into the table.
   private static void decodeStrings(String encoded, int key, String[] table, int offset) {
      char[] chars = encoded.toCharArray();

      int mask;
      // First pass: every char is XORed with the key and with one of several masks chosen by the
      // char's position in a repeating cycle.
      for(int pos = 466-266 ^ 200; pos < chars.length; ++pos) {
         switch(pos % (516 ^ 515)) {
            case 0:
               mask = 1085-442 ^ 31;
               break;
            case 1:
               mask = 302 ^ 21311;
               break;
            case 2:
               mask = 836 ^ 36658;
               break;
            case 3:
               mask = 47747-436 ^ 309;
               break;
            case 4:
               mask = 2116-52;
               break;
            case 5:
               mask = 19721-267;
               break;
            default:
               mask = 8734-229 ^ 57;
         }
         chars[pos] ^= key ^ mask;
      }

      int pos = 30-30;

      // Second pass: each record is one length char followed by that many chars, so decoded chars
      // 2,a,b,1,c give table[offset] = "ab" and table[offset+1] = "c".
      for(int slot = offset; pos < chars.length; ++slot) {
         int length = chars[pos++];
         table[slot] = new String(chars, pos, length).intern();
         pos += length;
      }

   }
}
