/*
 * Action that reads a purchase amount typed into the game's text panel and checks the hero can pay
 * for it. It then asks the player to confirm. The unit price is product.quantity, and
 * product.count picks the currency. The confirmation carries an AddBulletCommand built from this
 * action, option, quantity, amount and product. Messages come from a string table filled once when
 * the class loads.
 */
package dorrara;

public final class PurchaseAction implements Action {
   public final TileClickCommand context;
   private final ItemData product;
   private final ItemData option;
   private final int quantity;
   private static final String[] stringTable = new String[8];

   static {
      decodeStrings("", 46018, stringTable, 0);
      int filler = 0x7039 << 16 | 8877;
   }

   public PurchaseAction(TileClickCommand context, ItemData product, ItemData option, int quantity) {
      this.context = context;
      this.product = product;
      this.option = option;
      this.quantity = quantity;
   }

   public final void execute() {
      try {
         int amount;
         // A negative amount returns silently and zero is accepted. Text that is not a number
         // throws NumberFormatException, which the catch below turns into a message.
         if((amount = Integer.parseInt(Game.textPanel.layout.getText())) < 0) {
            return;
         }

         // Not enough coins (count 0) or gems (count 1) for the requested amount.
         if(this.product.count == 0 && this.product.quantity * amount > Game.world.hero.gold || this.product.count == 1 && this.product.quantity * amount > Game.world.hero.gems) {
            // The message is placed over the selected cell using 18-pixel cells. With selected 7
            // and 5 columns that is x = 2 * 18 = 36, y = 1 * 18 = 18. A product.count other than 0
            // or 1 skips this funds check.
            Board.showMessage(this.context.owner, stringTable[0], this.context.owner.selected % this.context.owner.columns * 18, this.context.owner.selected / this.context.owner.columns * 18);
            return;
         }

         // The total is price times amount, for example 15 * 4 = 60. The currency word is entry 4
         // for count 0 and entry 5 otherwise.
         String message = new StringBuffer(stringTable[1]).append(amount).append(stringTable[2]).append(this.product.name).append(stringTable[3]).append(this.product.quantity * amount).append(this.product.count == 0 ? stringTable[4] : stringTable[5]).append(stringTable[6]).toString();
         AddBulletCommand confirm = new AddBulletCommand(this, this.option, this.quantity, amount, this.product);
         Game.showConfirm(message, confirm);
      } catch (Exception e) {
         Game.showMessage(stringTable[7]);
      }
   }

   /**
    * Returns index for 1 through 5 and 0 otherwise.
    */
   private static int indexToLimit(int index) {
      switch(index) {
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

   // Decodes the packed string table: each entry is a length char followed by its chars.
   private static void decodeStrings(String encoded, int key, String[] out, int offset) {
      // Every char is XORed with the key and with one of seven masks picked by position modulo 7.
      // Each entry is then stored in out starting at offset, so out needs one slot per entry.
      char[] chars = encoded.toCharArray();
      for(int pos = 0; pos < chars.length; ++pos) {
         int mask;
         switch(pos % 7) {
         case 0:
            mask = 0xBD3;
            break;
         case 1:
            mask = 0xE916;
            break;
         case 2:
            mask = 0x4617;
            break;
         case 3:
            mask = 0x8737;
            break;
         case 4:
            mask = 0xA304;
            break;
         case 5:
            mask = 0xEB0A;
            break;
         default:
            mask = 0xAF20;
            break;
         }
         // Position 9 gives 9 % 7 = 2, so that char is XORed with key ^ 0x4617.
         chars[pos] ^= key ^ mask;
      }

      int pos = 0;
      int slot = offset;
      while(pos < chars.length) {
         char length = chars[pos];
         ++pos;
         // Entries are interned and read back to back; slot moves on by one per entry.
         out[slot] = new String(chars, pos, length).intern();
         pos += length;
         ++slot;
      }
   }
}
