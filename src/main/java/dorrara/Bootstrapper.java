/*
 * On execute, asks Game to show a confirmation that pairs the first entry of a static string table
 * with a GameStartCommand built around this action. The table is filled once in the static
 * initializer by decodeStrings, which XORs each character with a mask picked by position and key,
 * then splits the result into length-prefixed entries.
 */
package dorrara;

// Action that hands a text and a follow-up command to Game
public final class Bootstrapper implements Action {

   /**
    * The Board argument is accepted but not stored, so nothing from it reaches execute.
    */
   public Bootstrapper(Board board) {
   }

   public final void execute() {
      Game.showConfirm(strings[0], new GameStartCommand(this));
   }

   // Maps 1..5 to themselves and anything else to 0; never called
   private static int sanitizeIndex(int value) {
      int result = 0;
      switch(value) {
      case 0:
         break;
      case 1:
         result = 503 - 502;
         break;
      case 2:
         result = 680 - 678;
         break;
      case 3:
         result = 711 - 249 ^ 0x1cd;
         break;
      case 4:
         result = 944 - 940;
         break;
      case 5:
         result = 973 - 968;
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
         // The mask cycles with period 7: positions 0, 7 and 14 all use the first constant, each
         // XORed with the key before use.
         switch(pos % 7) {
         case 0:
            mask = 45148 ^ key;
            break;
         case 1:
            mask = 57332 ^ key;
            break;
         case 2:
            mask = 23961 ^ key;
            break;
         case 3:
            mask = 40323 ^ key;
            break;
         case 4:
            mask = 3511 ^ key;
            break;
         case 5:
            mask = 20191 ^ key;
            break;
         default:
            mask = 60433 ^ key;
         }

         chars[pos] = (char)(chars[pos] ^ mask);
      }

      pos = 0;
      // n counts entries upward from start, so the table needs room for every entry in the decoded
      // text.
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
      decodeStrings("", 62171, strings, 0);
      // never read
      int filler = 0x5A3B71FD;
   }
}
