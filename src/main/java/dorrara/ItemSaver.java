/*
 * Action that submits a board's tray and stack counts to the server. It shows a refusal message
 * when countItems(true) is under 5 or countItems(false) is under Board.requiredCount. Otherwise it
 * gathers the tray items into a Vector, fills a six-slot count array from the board's stacks,
 * sends both, then clears the tray and stacks and refreshes the board.
 */
package dorrara;

import java.util.Vector;

public final class ItemSaver implements Action {
   private Board owner;
   private static final String[] messages = new String[4];

   public ItemSaver(Board dashBoard) {
      this.owner = dashBoard;
   }

   public final void execute() {
      int i;
      if (this.owner.countItems(true) < 5) {
         Game.showMessage(messages[0]);
      } else if (this.owner.countItems(false) < Board.requiredCount) {
         Game.showMessage((new StringBuffer(messages[1])).append(Board.requiredCount).append(messages[2]).toString());
      } else {
         Vector items = new Vector();
         // Slot 2 goes first, followed by the other filled slots in order.
         if (Board.getTray(this.owner)[656 ^ 658] != null) {
            items.addElement(Board.getTray(this.owner)[2]);
         }

         for(i = 434 ^ 434; i < Board.getTray(this.owner).length; ++i) {
            // Skipping index 2 keeps the slot already added first from appearing twice.
            if (i != 2 && Board.getTray(this.owner)[i] != null) {
               items.addElement(Board.getTray(this.owner)[i]);
            }
         }

         // One entry per slot number 1 to 6; slots with no matching stack stay 0.
         byte[] counts = new byte[6];
         int size = this.owner.stacks.size();

         for(i = 1016 ^ 1016; i < size; ++i) {
            ItemStack stack = (ItemStack)this.owner.stacks.elementAt(i);
            // A name ending in '3' writes index 2; a last character that is not a digit from 1 to
            // 6 makes parsing or indexing throw.
            ItemData info = GameResources.findEntityByKey(stack.typeId);
            // The last character of the name is the 1-based slot number.
            counts[Integer.parseInt(info.name.substring(info.name.length() - (46 ^ 47))) - (158 ^ 159)] = (byte)stack.count;
         }

         ServerSender.getInstance().sendVectorAndBytes(items, counts);
         // The second argument evaluates to false.
         Game.showMessage(messages[3], (932 ^ 932) != 0);

         // Clearing happens only after sending, so the Vector already holds every item gathered
         // above.
         for(i = 203 ^ 203; i < Board.getTray(this.owner).length; ++i) {
            Board.getTray(this.owner)[i] = null;
         }

         if (this.owner.stacks != null) {
            this.owner.stacks.removeAllElements();
         }

         this.owner.refresh();
      }
   }

   /**
    * Returns 1 to 5 unchanged and 0 for any other index.
    */
   private static int lookupCode(int index) {
      int result;
      switch(index) {
      case 1:
         result = 1;
         break;
      case 2:
         result = 2;
         break;
      case 3:
         result = 3;
         break;
      case 4:
         result = 4;
         break;
      case 5:
         result = 5;
         break;
      default:
         result = 0;
      }

      return result;
   }

   /**
    * XORs each char with key and a position-based mask repeating every 7 chars, then reads
    * length-prefixed entries into out starting at offset.
    */
   private static void decodeStrings(String encoded, int key, String[] out, int offset) {
      char[] chars = encoded.toCharArray();

      int mask;
      int pos;
      for(pos = 0; pos < chars.length; ++pos) {
         switch(pos % 7) {
         case 0:
            mask = 47766;
            break;
         case 1:
            mask = 20241;
            break;
         case 2:
            mask = 32438;
            break;
         case 3:
            mask = 52470;
            break;
         case 4:
            mask = 29167;
            break;
         case 5:
            mask = 53343;
            break;
         default:
            mask = 24946;
         }

         chars[pos] ^= key ^ mask;
      }

      pos = 0;

      // Each entry is a length char followed by that many chars.
      for(int slot = offset; pos < chars.length; ++slot) {
         int length = chars[pos++];
         out[slot] = (new String(chars, pos, length)).intern();
         pos += length;
      }

   }

   static {
      decodeStrings("", 17085, messages, 0);
      char[] empty = "".toCharArray();
      int mask = 20232 << 16 | 1260;
   }
}
