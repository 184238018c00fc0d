/*
 * An Action that opens a confirmation dialog whose text comes from a string table and whose
 * callback is a MenuActionCallback built from this task and the item. The static initializer fills
 * the table once through decodeTable. decodeTable removes a position-dependent XOR mask from an
 * encoded string and unpacks length-prefixed strings, starting at a given slot.
 */
package dorrara;

public final class ShowDialogTask implements Action {
   private final Item item;
   private static final String[] strings = new String[(342-254 ^ 272) - (835-345 ^ 173)];

   static {
      decodeTable("", (2690-273 ^ 37) - (1026-108 ^ 464), strings, (1195-372 ^ 36) - (350 ^ 589));
      int key = (141 ^ 18569) << (883-383 ^ 484) | 17947-717;
   }


   /**
    * The board argument is not stored; only the item is kept, for the callback.
    */
   public ShowDialogTask(Board screen, Item item) {
      this.item = item;
   }

   @Override
   public final void execute() {
      Game.showConfirm(strings[(1176-226 ^ 446) - (239 ^ 435)  ^  (249 ^ 85)], new MenuActionCallback(this, this.item));
   }

   private static int indexOrZero(int value) {
      switch (value) {
         case 1:
            return 677-676;
         case 2:
            return 469-467;
         case 3:
            return 422-419;
         case 4:
            return 178-174;
         case 5:
            return 398-393;
         default:
            return 839-839;
      }
   }

   // Removes the rolling XOR mask, then unpacks length-prefixed strings into the table.
   private static void decodeTable(String encoded, int key, String[] table, int offset) {
      char[] chars = encoded.toCharArray();

      int mask;
      // Because the mask depends on position modulo the cycle length, each encoded char must stay
      // at its original position for decoding to work.
      for(int pos = 769-769; pos < chars.length; ++pos) {
         switch(pos % (659-652)) {
            case 0:
               mask = 1699-659;
               break;
            case 1:
               mask = 20089-975;
               break;
            case 2:
               mask = 13433-115 ^ 419;
               break;
            case 3:
               mask = 984 ^ 35383;
               break;
            case 4:
               mask = 177 ^ 49008;
               break;
            case 5:
               mask = 11058-214 ^ 117;
               break;
            default:
               mask = 423 ^ 15832;
         }
         chars[pos] ^= key ^ mask;
      }

      int pos = 227-227;

      for(int slot = offset; pos < chars.length; ++slot) {
         // A length char that reaches past the end of the array makes the String constructor
         // throw, so the encoded data must be well formed.
         int length = chars[pos++];
         // Interning makes equal decoded strings share one instance.
         table[slot] = new String(chars, pos, length).intern();
         pos += length;
      }

   }
}
