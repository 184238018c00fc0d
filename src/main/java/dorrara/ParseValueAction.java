/*
 * Reads the text typed into the shared text panel, parses it as an integer and stores it as the
 * menu's value index. The dialog is closed on every path. A negative number or unparsable text
 * shows one of two messages that the static initializer unpacks.
 */
package dorrara;

public final class ParseValueAction implements Action {
   private MenuScreen menu;
   private static final String[] strings = new String[2];

   static {
      decode("", 47328, strings, 0);
      int marker = 0x21fd77d7;
   }

   public ParseValueAction(MenuScreen menu) {
      this.menu = menu;
   }

   public final void execute() {
      try {
         String input = Game.textPanel.layout.getText();
         MenuScreen.setValueIndex(this.menu, Integer.parseInt(input));
         Game.closeDialog();
         // A negative value is stored first and then replaced: typing -5 shows the first message
         // and leaves the value index at 0.
         if (MenuScreen.getValueIndex(this.menu) < 0) {
            Game.showMessage(strings[0]);
            MenuScreen.setValueIndex(this.menu, 0);
         }
      } catch (Exception e) {
         Game.closeDialog();
         Game.showMessage(strings[1]);
      }

   }

   private static int indexValue(int index) {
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

   // Unpacks length-prefixed strings from an XOR-masked character block.
   private static void decode(String packed, int key, String[] out, int start) {
      char[] chars = packed.toCharArray();

      for(int pos = 0; pos < chars.length; pos++) {
         int mask;
         switch(pos % 7) {
         case 0:
            mask = 0xa12a;
            break;
         case 1:
            mask = 0x34e6;
            break;
         case 2:
            mask = 1826;
            break;
         case 3:
            mask = 0x51c9;
            break;
         case 4:
            mask = 41655;
            break;
         case 5:
            mask = 0xa7b5;
            break;
         default:
            mask = 0x8366;
         }
         chars[pos] ^= key ^ mask;
      }

      int offset = 0;
      int slot = start;

      while(offset < chars.length) {
         // Each segment is a length char followed by that many chars, filling consecutive slots
         // from start; the two slots here expect two segments.
         char length = chars[offset++];
         out[slot++] = (new String(chars, offset, length)).intern();
         offset += length;
      }

   }
}
