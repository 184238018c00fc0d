/*
 * Action that checks the text in the screen's panel and, when it is 4 to 15 characters long, sends
 * it to the server with the screen's row, the value of the selected stage entry, and the static
 * column and selection, then shows a confirmation message. Any other length only shows a message.
 * Both messages are read from a table that the static initializer passes to decodeStrings.
 */
package dorrara;

public final class CodeSubmitter implements Action {
   private CharacterCreateScreen screen;
   private static final String[] messages = new String[2];

   public CodeSubmitter(CharacterCreateScreen shopDialogScreen) {
      this.screen = shopDialogScreen;
   }

   public final void execute() {
      // Bounds are inclusive: 4 and 15 characters pass, while 3 or 16 fail.
      if (this.screen.panel.getText().length() >= 4 && this.screen.panel.getText().length() <= 15) {
         // stages is indexed by the instance row and the static column, so both must be in range
         // when this runs.
         ServerSender.getInstance().sendStringInts(this.screen.panel.getText(), this.screen.row, CharacterCreateScreen.stages[this.screen.row][CharacterCreateScreen.column].value, CharacterCreateScreen.column, CharacterCreateScreen.selection);
         // The second argument evaluates to true.
         Game.showMessage(messages[1], (230 ^ 193 ^ 228) != 0);
      } else {
         Game.showMessage(messages[0]);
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
    * Each char is XORed with key and a mask picked by its position modulo 7; the decoded chars are
    * then read as length-prefixed entries stored into out from offset on.
    */
   private static void decodeStrings(String encoded, int key, String[] out, int offset) {
      char[] chars = encoded.toCharArray();

      int pos;
      for(pos = 0; pos < chars.length; ++pos) {
         int mask;
         switch(pos % 7) {
         case 0:
            mask = 34152;
            break;
         case 1:
            mask = 37136;
            break;
         case 2:
            mask = 64026;
            break;
         case 3:
            mask = 62797;
            break;
         case 4:
            mask = 3807;
            break;
         case 5:
            mask = 56766;
            break;
         default:
            mask = 9020;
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
      decodeStrings(
         "",
         42238,
         messages,
         0
      );
      char[] empty = "".toCharArray();
      int mask = 19117 << 16 | 14489;
   }
}
