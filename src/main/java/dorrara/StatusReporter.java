package dorrara;

// Action that shows a message while the owner has fewer than three items, otherwise a dialog with a formatted value
public final class StatusReporter implements Action {

   public StatusReporter(Board owner) {
      this.owner = owner;
   }

   public final Board owner;

   public final void execute() {
      if(this.owner.entries.size() < 3) {
         Game.showMessage(strings[0]);
      } else {
         Game.showConfirm((new StringBuffer(strings[1])).append(Game.formatNumber(0L)).append(strings[2]).toString(), new SubmitSelectedIdsAction(this));
      }
   }

   // Maps 1..5 to themselves and anything else to 0; never called
   private static int switchValue(int value) {
      int result = 0;
      switch(value) {
      case 0:
         break;
      case 1:
         result = 162 ^ 163;
         break;
      case 2:
         result = 320 - 318;
         break;
      case 3:
         result = 594 - 591;
         break;
      case 4:
         result = 232 ^ 236;
         break;
      case 5:
         result = 929 ^ 932;
      }

      return result;
   }

   // string table initialization
   private static final String[] strings = new String[3];

   private static void decodeStrings(String encoded, int key, String[] table, int start) {
      char[] chars = encoded.toCharArray();
      int pos = 0;

      int n;
      for(n = encoded.length(); pos < n; ++pos) {
         int mask;
         switch(pos % 7) {
         case 0:
            mask = 36393 ^ key;
            break;
         case 1:
            mask = 27377 ^ key;
            break;
         case 2:
            mask = 62921 ^ key;
            break;
         case 3:
            mask = 3484 ^ key;
            break;
         case 4:
            mask = 16343 ^ key;
            break;
         case 5:
            mask = 27312 ^ key;
            break;
         default:
            mask = 26942 ^ key;
         }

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
      decodeStrings("", 4945, strings, 0);
      // never read
      int filler = 0x7DFF7A48;
   }
}
