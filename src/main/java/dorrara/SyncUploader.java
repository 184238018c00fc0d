/*
 * Uploads a board's tray entries and per-type stack counts to a server, then empties the tray and
 * stacks and refreshes the board. The upload is refused with a message when countItems(true) is
 * below 5 or countItems(false) is negative. It builds an ordered Vector of tray entries and a
 * six-byte count array and passes both to ServerSender in one call.
 */
package dorrara;

import java.util.Vector;

public final class SyncUploader implements Action {
   private Board state;
   private static final String[] stringTable = new String[4];

   static {
      decodeStrings("", 37092, stringTable, 0);
      int filler = 16387 << 16 | 24446;
   }

   public SyncUploader(Board state) {
      this.state = state;
   }

   public final void execute() {
      if(this.state.countItems(true) < 5) {
         Game.showMessage(stringTable[0]);
         return;
      }
      if(this.state.countItems(false) < 0) {
         // The number placed between entries 1 and 2 is the constant 0.
         Game.showMessage(new StringBuffer(stringTable[1]).append(0).append(stringTable[2]).toString());
         return;
      }

      // Slot 2 is sent first, then the remaining non-empty slots in order.
      Vector items = new Vector();
      if(Board.getTray(this.state)[2] != null) {
         items.addElement(Board.getTray(this.state)[2]);
      }

      // Index 2 was already added, so it is skipped here, and null slots are dropped. A tray of
      // [a, null, c, d] is sent as c, a, d.
      for(int i = 0; i < Board.getTray(this.state).length; ++i) {
         if(i != 2 && Board.getTray(this.state)[i] != null) {
            items.addElement(Board.getTray(this.state)[i]);
         }
      }

      // The last character of each item's name picks its slot in the count array.
      byte[] counts = new byte[6];
      int size = this.state.stacks.size();
      for(int i = 0; i < size; ++i) {
         ItemStack entry = (ItemStack)this.state.stacks.elementAt(i);
         ItemData data = GameResources.findEntityByKey(entry.typeId);
         // A name ending in "3" fills counts[2]. Two stacks ending in the same digit leave the
         // later count. A last char that is not a digit throws NumberFormatException, which
         // nothing here catches. The (byte) cast keeps the low 8 bits, so a count of 200 is sent
         // as -56.
         String digit = data.name.substring(data.name.length() - 1);
         counts[Integer.parseInt(digit) - 1] = (byte)entry.count;
      }

      ServerSender.getInstance().sendVectorAndBytes(items, counts);
      // Shown once sendVectorAndBytes returns, before anything is cleared.
      Game.showMessage(stringTable[3], false);

      // Clearing happens only after the send call, so the data sent is the data that was on the
      // board.
      for(int i = 0; i < Board.getTray(this.state).length; ++i) {
         Board.getTray(this.state)[i] = null;
      }

      if(this.state.stacks != null) {
         this.state.stacks.removeAllElements();
      }

      // Called last, after both the tray and the stacks are emptied.
      this.state.refresh();
   }

   /**
    * Returns index for 1 through 5 and 0 otherwise.
    */
   private static int indexToConstant(int index) {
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
      // Same length-prefixed layout as in the other actions, with its own seven masks and the key
      // 37092.
      char[] chars = encoded.toCharArray();
      for(int pos = 0; pos < chars.length; ++pos) {
         int mask;
         switch(pos % 7) {
         case 0:
            mask = 0x8711;
            break;
         case 1:
            mask = 0x9219;
            break;
         case 2:
            mask = 0xA6D9;
            break;
         case 3:
            mask = 0x4BE6;
            break;
         case 4:
            mask = 0x7A9F;
            break;
         case 5:
            mask = 0x8338;
            break;
         default:
            mask = 0xE939;
            break;
         }
         // Position 12 gives 12 % 7 = 5, so that char is XORed with 37092 ^ 0x8338.
         chars[pos] ^= key ^ mask;
      }

      int pos = 0;
      int slot = offset;
      while(pos < chars.length) {
         char length = chars[pos];
         ++pos;
         out[slot] = new String(chars, pos, length).intern();
         pos += length;
         ++slot;
      }
   }
}
