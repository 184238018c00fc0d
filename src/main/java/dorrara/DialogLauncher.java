/*
 * An action that asks the player to confirm, using entry 0 of a string table that the static
 * initializer fills once. Each execute passes that text and a new ItemDiscardAction, built from
 * this launcher and its id, to Game.showConfirm.
 */
package dorrara;

public final class DialogLauncher implements Action {
   public final Board controller;
   private final int id;
   private static final String label;
   /**
    * Filled by fillStringTable during class initialisation, so label and execute read index 0 only
    * after it has run.
    */
   private static final String[] stringTable = new String[1];

   // 效果: 解码内嵌字符串表
   static {
      fillStringTable("", 33335, stringTable, 0);
      int mask = 19580 << 16 | 0x14b;
      label = stringTable[0];
   }

   public DialogLauncher(Board ctrl, int id) {
      this.controller = ctrl;
      this.id = id;
   }

   @Override
   public final void execute() {
      // A fresh ItemDiscardAction is built every time execute runs, so no discard state carries
      // over between confirmations.
      Game.showConfirm(stringTable[0], new ItemDiscardAction(this, this.id));
   }

   public final void launch() {
      new ItemDiscardAction(this, this.id);
   }

   private static int lookupValue(int key) {
      switch(key) {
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

   /**
    * XORs each char of src with mask and one of seven keys picked by the index modulo 7. It then
    * reads the result as length-prefixed records: one char gives the length and the next chars
    * form the string. Each record is interned into destTable from startIndex upward, so the chars
    * {2,'a','b'} would yield the one entry "ab".
    */
   private static void fillStringTable(String src, int mask, String[] destTable, int startIndex) {
      char[] a = src.toCharArray();

      for(int n = 0; n < a.length; ++n) {
         int key;
         switch(n % 7) {
         case 0:
            key = 0x2954;
            break;
         case 1:
            key = 0xd4fd;
            break;
         case 2:
            key = 0xd24e;
            break;
         case 3:
            key = 0x5695;
            break;
         case 4:
            key = 0xe221;
            break;
         case 5:
            key = 0x7e97;
            break;
         default:
            key = 0xadf9;
            break;
         }

         a[n] ^= mask ^ key;
      }

      int pos = 0;
      int i = startIndex;

      // destTable needs a slot for every record. A length that runs past the end of the chars
      // makes the String constructor throw instead of cutting the string short.
      while(pos < a.length) {
         char len = a[pos];
         ++pos;
         destTable[i] = (new String(a, pos, len)).intern();
         pos += len;
         ++i;
      }

   }
}
