/*
 * An Action that builds a confirmation message from three table strings placed around the item's
 * info name and its price, then shows it with an ItemDispatcher callback built from this task. The
 * static initializer fills the table through decodeInfo. decodeInfo removes an XOR mask that
 * cycles by position, then unpacks length-prefixed entries into consecutive slots. The target
 * builder is public and final, and is passed on only through this task reference.
 */
package dorrara;

public final class ShowInfoTask implements Action {
   public final PageMenuBuilder target;
   private final Item item;
   private static final String[] strings = new String[(939-65 ^ 113) - (1460-668)];

   static {
      decodeInfo("", (62307-355 ^ 82) - (542-169 ^ 180), strings, 926-475 - (693-242));
      int key = 20737-902 << (184 ^ 168) | 891 ^ 13728;
   }


   public ShowInfoTask(PageMenuBuilder target, Item item) {
      this.target = target;
      this.item = item;
   }

   @Override
   public final void execute() {
      // The StringBuffer joins the parts in this order: a table string, the item name, a second
      // table string, the price and a final table string; append turns the price into text.
      Game.showConfirm((new StringBuffer(strings[1500-978 - (287-227 ^ 463) ^ 568-545])).append(this.item.getItemInfo().name).append(strings[398-255 ^ 227 ^ (426 ^ 455)]).append(this.item.price).append(strings[1238-928 - (408 ^ 172)]).toString(), new ItemDispatcher(this));
   }

   private static int indexOrZero(int value) {
      switch (value) {
         case 1:
            return 193 ^ 192;
         case 2:
            return 538 ^ 536;
         case 3:
            return 159 ^ 156;
         case 4:
            return 283-279;
         case 5:
            return 405-248 ^ 152;
         default:
            return 365-365;
      }
   }

   // Removes the rolling XOR mask, then unpacks length-prefixed strings into the table.
   private static void decodeInfo(String encoded, int key, String[] table, int offset) {
      char[] chars = encoded.toCharArray();

      int mask;
      for(int pos = 426-396 ^ 30; pos < chars.length; ++pos) {
         switch(pos % (731-487 ^ 243)) {
            case 0:
               mask = 214 ^ 63344;
               break;
            case 1:
               mask = 33930-138 ^ 370;
               break;
            case 2:
               mask = 142 ^ 64113;
               break;
            case 3:
               mask = 30083-408 ^ 428;
               break;
            case 4:
               mask = 12293-420 ^ 443;
               break;
            case 5:
               mask = 59257-432 ^ 491;
               break;
            default:
               mask = 32692-65 ^ 216;
         }
         // XOR with the same key and mask is its own inverse, so running this loop twice on the
         // same chars would restore the encoded input.
         chars[pos] ^= key ^ mask;
      }

      int pos = 113-113;

      // Each entry is a length char followed by that many chars, and slots fill one after another
      // from the offset until the input runs out.
      for(int slot = offset; pos < chars.length; ++slot) {
         int length = chars[pos++];
         table[slot] = new String(chars, pos, length).intern();
         pos += length;
      }

   }
}
