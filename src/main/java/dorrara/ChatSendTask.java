/*
 * Reads a number from the text panel and sends it to the server with the board's selected value,
 * then closes the menu. It shows a message instead when the number is over the hero's quantity
 * limit or cannot be parsed. The message texts live in a static array that decodeStrings fills
 * once, when the class loads.
 */
package dorrara;

public final class ChatSendTask
  implements Action
{
  private Board board;
  private static final String[] strings;

  public ChatSendTask(Board t)
  {
    this.board = t;
  }

  public final void execute() {
    String value = Game.textPanel.layout.getText();
    // Empty input returns without any message and leaves the menu open.
    if (value.equals("")) {
      return;
    }
    try {
      // parseInt throws NumberFormatException on text such as "12a", and the catch below reports
      // it. Only the upper bound is checked, so a value such as -3 goes on to the send.
      int target = Integer.parseInt(value);
      if (target > Game.world.hero.quantityLimit) {
        Game.showMessage(new StringBuffer(strings[0])
          .append(Game.world.hero.quantityLimit)
          .append(strings[1]).toString());
        return;
      }
      // closeMenu runs only if the send returns normally. An exception from the send gets the same
      // message as bad input.
      ServerSender.getInstance().sendShortByteSwapC(this.board.selected, target);
      Game.closeMenu();
    } catch (Exception ex) {
      Game.showMessage(strings[2]);
    }
  }
  static
  {
    strings = new String[3];

    decodeStrings("", 36833, strings, 
      0);
  }

  // XOR-decodes the length-prefixed entries of in into out, starting at outIndex
  private static void decodeStrings(String in, int salt, String[] out, int outIndex) { char[] eValue = in.toCharArray();
    // Each char is XORed with salt ^ a table value picked by v % 7. With v = 9 that is case 2.
    for (int v = 0; v < eValue.length; v++) {
      int bVal = 0;
      switch (v % 7) {
      case 0:
    	  bVal = 23997;
    	  break;
      case 1:
    	  bVal = 48639;
    	  break;
      case 2:
    	  bVal = 37958;
    	  break;
      case 3:
    	  bVal = 46844;
    	  break;
      case 4:
    	  bVal = 21666;
    	  break;
      case 5:
    	  bVal = 45794;
    	  break;
      default:
    	  bVal = 34829;
      }
      eValue[v] ^= (char)(salt ^ bVal);
    }

    int v = 0;
    int j = outIndex;
    // The decoded chars form entries, each made of one length char followed by that many chars.
    // Each entry is interned into the next slot of out.
    while (v < eValue.length) {
      int s_len = eValue[v];
      v++;
      out[j] = new String(eValue, v, s_len).intern();
      v += s_len;
      j++;
    }
  }

  private static int mapIndex(int i) {
    switch (i) {
    case 1: return 1;
    case 2: return 2;
    case 3: return 3;
    case 4: return 4;
    case 5: return 5;
    }return 0;
  }
}
