/*
 * Uses the hero's item in a given slot and keeps the Board's entry list in step with the count
 * that remains. Slots 14 to 18 get extra handling: while the hero's item use is locked they are
 * refused with a message, and after a use the current time and the slot are recorded on the hero.
 * The message text comes from a string table filled once at class load.
 */
package dorrara;

public final class KeyPressTask
  implements Action
{
  private Board target;
  private final int slot;
  private static final String[] STRINGS = new String[1];
  
  static
  {
    decodeStrings("", 16678, STRINGS, 0);
    int i = 0x7AFF5695;
  }
  
  public KeyPressTask(Board board, int slot)
  {
    this.target = board;
    this.slot = slot;
  }
  
  public final void execute()
  {
    // Returning here, before useItem, leaves both the item counts and the board list untouched for
    // a locked slot in the range.
    if ((Game.world.hero.itemUseLocked) && (this.slot >= 14) && (this.slot <= 18)) {
      Game.showMessage(STRINGS[0]);
      return;
    }
    Game.world.useItem(this.slot);
    // Removal goes by the board's selected index, so that index must still point at this item's
    // entry when the count drops to zero.
    if (Game.world.hero.itemCounts[this.slot] == 0) {
      this.target.entries.removeElementAt(this.target.selected);
    }
    if ((this.slot >= 14) && (this.slot <= 18))
    {
      Game.world.hero.lastItemUseTime = System.currentTimeMillis();
      Game.world.hero.lastItemSlot = ((byte)this.slot);
    }
  }
  
  private static int indexConstant(int salt)
  {
    switch (salt)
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
      // The mask for position i mixes the key argument with one of seven constants chosen by i %
      // 7, so the pattern repeats every seven chars.
      switch (i % 7)
      {
      case 0: 
        k = 60726;
        break;
      case 1: 
        k = 62686;
        break;
      case 2: 
        k = 43594;
        break;
      case 3: 
        k = 28775;
        break;
      case 4: 
        k = 33435;
        break;
      case 5: 
        k = 14835;
        break;
      default: 
        k = 30574;
      }
      chars[i] = ((char)(chars[i] ^ key ^ k));
    }
    int i = 0;
    for (int m = offset; i < chars.length; m++)
    {
      // The length char is read and skipped first; a length past the remaining chars makes the
      // String constructor throw.
      j = chars[(i++)];
      out[m] = new String(chars, i, j).intern();
      i += j;
    }
  }
}
