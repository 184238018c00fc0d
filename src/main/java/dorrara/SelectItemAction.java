/*
 * Executing checks the grid's cursor: if it indexes an existing item, a confirmation is shown
 * whose accept action is a ListSelectAction holding this object; otherwise the second decoded
 * string is shown as a message. The grid is kept in a public final field so that follow-up action
 * can reach it.
 */
package dorrara;

public final class SelectItemAction
  implements Action
{
  public final ItemGrid list;
  private static final String[] STRINGS = new String[2];
  
  static
  {
    decodeStrings("", 53758, STRINGS, 0);
    int i = 0x3DB4540B;
  }
  
  public SelectItemAction(ItemGrid grid)
  {
    this.list = grid;
  }
  
  public final void execute()
  {
    // Both bounds are checked, so a cursor of -1, one equal to the size, or any cursor on an empty
    // list leads to the message.
    if ((this.list.cursor >= 0) && (this.list.cursor < this.list.items.size())) {
      Game.showConfirm(STRINGS[0], new ListSelectAction(this));
    } else {
      Game.showMessage(STRINGS[1]);
    }
  }
  
  private static int codeConstant(int value)
  {
    switch (value)
    {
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
    }
    return 0;
  }
  
  // XOR-decodes a table of length-prefixed strings into out, starting at offset.
  private static void decodeStrings(String data, int key, String[] out, int offset)
  {
    char[] chars = data.toCharArray();
    int j = 0;
    for (int i = 0; i < chars.length; i++)
    {
      int k;
      // Seven constants cycle by position and are XORed with the key argument.
      switch (i % 7)
      {
      case 0: 
        k = 20265;
        break;
      case 1: 
        k = 25096;
        break;
      case 2: 
        k = 13391;
        break;
      case 3: 
        k = 41769;
        break;
      case 4: 
        k = 41744;
        break;
      case 5: 
        k = 13544;
        break;
      default: 
        k = 15435;
      }
      chars[i] = ((char)(chars[i] ^ key ^ k));
    }
    int i = 0;
    for (int m = offset; i < chars.length; m++)
    {
      j = chars[(i++)];
      out[m] = new String(chars, i, j).intern();
      i += j;
    }
  }
}
