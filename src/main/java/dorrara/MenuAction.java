/*
 * Executing opens a choice dialog titled with a decoded string and listing the source screen's
 * item names. It wires in a CardPickAction and a CardChoiceCancelAction, each built with this
 * object as owner. The screen sits in a public final field so it is reachable through that owner.
 */
package dorrara;

public final class MenuAction
  implements Action
{
  public final CardDrawScreen source;
  private static final String[] STRINGS = new String[1];
  
  static
  {
    decodeStrings("", 54996, STRINGS, 0);
    int i = 0x219E7084;
  }
  
  public MenuAction(CardDrawScreen screen)
  {
    this.source = screen;
  }
  
  public final void execute()
  {
    Game.showChoice(STRINGS[0], this.source.itemNames, new CardPickAction(this), new CardChoiceCancelAction(this));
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
      // Each position's mask combines the key argument with one of seven constants picked by i %
      // 7, repeating every seven chars.
      switch (i % 7)
      {
      case 0: 
        k = 57142;
        break;
      case 1: 
        k = 37072;
        break;
      case 2: 
        k = 29631;
        break;
      case 3: 
        k = 7668;
        break;
      case 4: 
        k = 57247;
        break;
      case 5: 
        k = 54194;
        break;
      default: 
        k = 42574;
      }
      chars[i] = ((char)(chars[i] ^ key ^ k));
    }
    int i = 0;
    for (int m = offset; i < chars.length; m++)
    {
      // Entries are a length char followed by that many chars; results fill out from offset onward
      // and are interned.
      j = chars[(i++)];
      out[m] = new String(chars, i, j).intern();
      i += j;
    }
  }
}
