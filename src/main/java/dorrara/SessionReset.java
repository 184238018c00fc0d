/*
 * On execute, sends a zero through the ServerSender singleton, replaces the Board singleton's text
 * with the first entry of a static string table, and clears the static Board.active flag. The
 * table is filled once when the class loads, by XOR-decoding a string with a key and splitting it
 * into length-prefixed entries.
 */
package dorrara;

// Action that resets the view selection, the board text and the active flag
public final class SessionReset implements Action {

   /**
    * The Camera is kept in session, though execute does not read it.
    */
   public SessionReset(Camera session) {
      this.session = session;
   }

   private Camera session;

   public final void execute() {
      ServerSender.getInstance().sendByteT(0);
      Board.getInstance().text = strings[0];
      Board.active = false;
   }

   // Maps 1..5 to themselves and anything else to 0; never called
   private static int lookupTag(int value) {
      int result = 0;
      switch(value) {
      case 0:
         break;
      case 1:
         result = 198 - 197;
         break;
      case 2:
         result = 2;
         break;
      case 3:
         result = 916 ^ 919;
         break;
      case 4:
         result = 536 ^ 540;
         break;
      case 5:
         result = 5;
      }

      return result;
   }

   // string table initialization
   private static final String[] strings = new String[1];

   private static void decodeStrings(String encoded, int key, String[] table, int start) {
      char[] chars = encoded.toCharArray();
      int pos = 0;

      int n;
      for(n = encoded.length(); pos < n; ++pos) {
         int mask;
         // Position modulo 7 picks one of seven constants, each XORed with the key, so the mask
         // pattern repeats every seven characters.
         switch(pos % 7) {
         case 0:
            mask = 30435 ^ key;
            break;
         case 1:
            mask = 8926 ^ key;
            break;
         case 2:
            mask = 739 ^ key;
            break;
         case 3:
            mask = 53996 ^ key;
            break;
         case 4:
            mask = 46866 ^ key;
            break;
         case 5:
            mask = 4693 ^ key;
            break;
         default:
            mask = 8638 ^ key;
         }

         // The cast to char keeps the low 16 bits of the XOR result.
         chars[pos] = (char)(chars[pos] ^ mask);
      }

      pos = 0;
      n = start;

      // each entry is a length character followed by that many characters
      while(pos < chars.length) {
         int length = chars[pos++];
         table[n] = (new String(chars, pos, length)).intern();
         pos += length;
         ++n;
      }

   }

   static {
      decodeStrings("", 728, strings, 0);
      // never read
      int filler = 0x206D1D98;
   }
}
