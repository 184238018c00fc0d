/*
 * Shows an item's details as a message on a board. execute joins the item's name, its description
 * and a quantity line built from TEXTS entries, passing each through Item.wrapLines with TEXTS[0],
 * then calls Board.showMessage at the item's grid cell. The static block fills TEXTS once through
 * decode before any execute.
 */
package dorrara;

public final class LabelDrawAction implements Action {
   private Board board;
   private final ItemData data;
   private final int index;
   /**
    * Slots 0 to 3 are filled by decode from the packed table.
    */
   private static final String[] TEXTS = new String[4];

   static {
      decode("", 655 - 323 ^ 0x1ed ^ 876 - 470, TEXTS, 1214 - 931 ^ (0xd5 ^ 0x1ce));
      int mask = (12639 - 267 ^ 0x1ed) << (0x3b4 ^ 0x3a4) | 1332 - 951;
   }

   public LabelDrawAction(Board board, ItemData data, int index) {
      this.board = board;
      this.data = data;
      this.index = index;
   }

   public final void execute() {
      String text = new StringBuffer(String.valueOf(Item.wrapLines(this.data.name, TEXTS[0])))
         .append(Item.wrapLines(this.data.description, TEXTS[0]))
         .append(
            Item.wrapLines(
               new StringBuffer(TEXTS[1])
                  .append(this.data.quantity)
                  .append(this.data.count == 0 ? TEXTS[2] : TEXTS[3])
                  .toString(),
               TEXTS[0]
            )
         )
         .toString();
      // Cells are 18 pixels square in row-major order; with 5 columns, index 7 gives x 36 and y
      // 18.
      Board.showMessage(this.board, text, this.index % this.board.columns * 18, this.index / this.board.columns * 18);
   }

   /**
    * Returns 1 through 5 unchanged and 0 for anything else.
    */
   private static int indexToShift(int value) {
      switch (value) {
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

   // Unpacks the string table: each entry is a length char followed by that many chars
   private static void decode(String data, int key, String[] out, int offset) {
      char[] chars = data.toCharArray();

      // Each char is XORed with key and with a mask chosen by its position modulo a fixed cycle,
      // so decoding needs the same key used when packing.
      for (int pos = 630 - 174 ^ 0x1c8; pos < chars.length; pos++) {
         int mask;
         switch (pos % (454 - 29 ^ 0x1ae)) {
            case 0:
               mask = 0x302 ^ 0xf4db;
               break;
            case 1:
               mask = 0x314 ^ 0x5b77;
               break;
            case 2:
               mask = 12267 - 208 ^ 0x75;
               break;
            case 3:
               mask = 10051 - 419 ^ 0xdd;
               break;
            case 4:
               mask = 49951 - 479;
               break;
            case 5:
               mask = 0x2bf ^ 0x7d13;
               break;
            default:
               mask = 25179 - 181;
               break;
         }

         chars[pos] ^= key ^ mask;
      }

      int pos = 124 - 44 ^ 0x50;
      int slot = offset;

      while (pos < chars.length) {
         char length = chars[pos];
         pos++;
         // out must have a slot for every entry from offset onward, and a length running past the
         // data throws; entries are interned.
         out[slot] = new String(chars, pos, length).intern();
         pos += length;
         slot++;
      }
   }
}
