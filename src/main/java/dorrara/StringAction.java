/*
 * Action that asks Camera to open a screen of kind 1 with this action's label and one fixed
 * string. That string is decoded from a one-entry table when the class loads.
 */
package dorrara;

public final class StringAction implements Action {
   private Camera navigator;
   private final String label;
   private static final String[] stringTable = new String[1];

   static {
      decodeStrings("", 959, stringTable, 0);
      int filler = 0x6FF1 << 16 | 14982;
   }

   public StringAction(Camera navigator, String label) {
      this.navigator = navigator;
      this.label = label;
   }

   public final void execute() {
      // openScreen is static, so the navigator is passed in explicitly.
      Camera.openScreen(this.navigator, 1, this.label, stringTable[0]);
   }

   /**
    * Returns index for 1 through 5 and 0 for anything else.
    */
   private static int indexToCode(int index) {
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
      // Decoding uses a per-position mask that repeats every seven chars, combined with the key
      // 959 passed from the static block. The decoded text is then split into length-prefixed
      // entries.
      char[] chars = encoded.toCharArray();
      for(int pos = 0; pos < chars.length; ++pos) {
         int mask;
         switch(pos % 7) {
         case 0:
            mask = 0xE629;
            break;
         case 1:
            mask = 0x25B4;
            break;
         case 2:
            mask = 0xD7FA;
            break;
         case 3:
            mask = 0xE00C;
            break;
         case 4:
            mask = 0xBA5E;
            break;
         case 5:
            mask = 0xFBB3;
            break;
         default:
            mask = 0xC236;
            break;
         }
         // Position 7 wraps back to case 0, so it is XORed with 959 ^ 0xE629, the same mask as
         // position 0.
         chars[pos] ^= key ^ mask;
      }

      int pos = 0;
      int slot = offset;
      while(pos < chars.length) {
         char length = chars[pos];
         ++pos;
         // out has a single slot, so the decoded data is read as one entry starting at offset 0.
         out[slot] = new String(chars, pos, length).intern();
         pos += length;
         ++slot;
      }
   }
}
