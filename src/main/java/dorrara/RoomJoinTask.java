package dorrara;

public final class RoomJoinTask
  implements Action
{
  private PageLoadTask room;
  private final ProfileRecord order;
  private final Item event;
  private static final String[] strings;

  private static int mapIndex(int i)
  {
    switch (i) {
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
    }return 0;
  }

  public RoomJoinTask(PageLoadTask r, ProfileRecord or, Item e)
  {
    this.room = r;
    this.order = or;
    this.event = e;
  }

  public final void execute()
  {
    // The charge is the order's count: gold 100 and count 30 leave 70. It is made before the item
    // is queued.
    Game.world.hero.gold -= this.order.count;
    // The item goes onto the queue only after the gold has been taken.
    this.room.context.queueItems.addElement(this.event);
    Game.showMessage(strings[0], false);
  }

  static
  {
    strings = new String[1];

    decodeStrings("", 
      22087, 
      strings, 0);
  }

  // XOR-decodes the length-prefixed entries of in into out, starting at outIndex
  private static void decodeStrings(String in, int salt, String[] out, int outIndex) { char[] eValue = in.toCharArray();
    // The key for each position is salt ^ a table value chosen by v % 7, so the seven values
    // repeat every seven chars.
    for (int v = 0; v < eValue.length; v++) {
      int bVal = 0;
      switch (v % 7) {
      case 0:
    	  bVal = 37343;
    	  break;
      case 1:
        bVal = 27989;
    	  break;
      case 2:
        bVal = 28823;
    	  break;
      case 3:
        bVal = 20772;
    	  break;
      case 4:
        bVal = 52939;
    	  break;
      case 5:
        bVal = 56447;
    	  break;
      default:
        bVal = 62164;
      }
      eValue[v] ^= (char)(salt ^ bVal);
    }

    int v = 0;
    int j = outIndex;
    // j moves on by one for each entry, so out needs a slot for every entry from outIndex on. Here
    // out has room for one.
    while (v < eValue.length) {
      int s_len = eValue[v];
      v++;
      out[j] = new String(eValue, v, s_len).intern();
      v += s_len;
      j++;
    }
  }
}
