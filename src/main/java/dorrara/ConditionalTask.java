/*
 * An Action that uses the board's selected item when the hero holds at least one of it, and
 * otherwise shows a message from a string table. The static initializer fills that table once
 * through decodeTable. decodeTable removes a position-dependent XOR mask from an encoded string
 * and splits the result into length-prefixed entries. execute reads a single slot of the table.
 */
package dorrara;

public final class ConditionalTask implements Action {
   private Board owner;
   private final boolean enabled;
   /**
    * decodeTable writes entries into consecutive slots starting at its offset, so the packed data
    * must not hold more entries than fit after that offset.
    */
   private static final String[] stringTable = new String[547-485 - (927 ^ 930)];

   static {
      decodeTable("", (45517-326 ^ 362) - (776-214 ^ 326), stringTable, (303-48 ^ 412) - (622-252 ^ 17));
      int key = (460 ^ 32534) << (999 ^ 1015) | 1163-267 ^ 241;
   }


   public ConditionalTask(Board owner, boolean enabled) {
      this.owner = owner;
      this.enabled = enabled;
   }

   @Override
   public final void execute() {
      // itemCounts is indexed by the board's selected index, so selected must be a valid index
      // into the hero's counts.
      if(Game.world.hero.itemCounts[this.owner.selected] > 0) {
         // The enabled flag given at construction is passed straight through as useItem's second
         // argument.
         this.owner.useItem(this.owner.selected, this.enabled);
      } else {
         Game.showMessage(stringTable[896-435 - (1333-872)]);
      }

   }

   private static int indexOrZero(int value) {
      switch (value) {
         case 1:
            return 736-421 ^ 314;
         case 2:
            return 579 ^ 577;
         case 3:
            return 124-121;
         case 4:
            return 707-703;
         case 5:
            return 617 ^ 620;
         default:
            return 889-889;
      }
   }

   // Removes the rolling XOR mask, then unpacks length-prefixed strings into the table.
   private static void decodeTable(String encoded, int key, String[] table, int offset) {
      char[] chars = encoded.toCharArray();

      int mask;
      // Each char is XORed with the key and a mask chosen by its position modulo a fixed cycle, so
      // a given position always gets the same mask.
      for(int pos = 151-39 ^ 112; pos < chars.length; ++pos) {
         switch(pos % (604 ^ 603)) {
            case 0:
               mask = 62163-26 ^ 415;
               break;
            case 1:
               mask = 20629-42 ^ 73;
               break;
            case 2:
               mask = 54286-15 ^ 320;
               break;
            case 3:
               mask = 159 ^ 11519;
               break;
            case 4:
               mask = 27 ^ 26224;
               break;
            case 5:
               mask = 21607-175 ^ 247;
               break;
            default:
               mask = 54799-104;
         }
         chars[pos] ^= key ^ mask;
      }

      int pos = 589-589;

      // In the second pass each entry is one char giving its length followed by that many chars,
      // and slots fill one after another until the input ends.
      for(int slot = offset; pos < chars.length; ++slot) {
         int length = chars[pos++];
         // Interning makes equal decoded strings share one instance.
         table[slot] = new String(chars, pos, length).intern();
         pos += length;
      }

   }
}
