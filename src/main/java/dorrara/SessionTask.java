package dorrara;

public final class SessionTask
  implements Action
{
  private ItemMenuScreen state;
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

  public SessionTask(ItemMenuScreen st)
  {
    this.state = st;
  }

  @Override
  public final void execute()
  {
    ReconnectTask.slot = this.state.selectedIndex;

    Game.showMessage(strings[0], true);
    // An out-of-range selectedIndex throws here, after the message has been shown and
    // ReconnectTask.slot has been set.
    ServerSender.getInstance().sendIntPair(this.state.items[this.state.selectedIndex].id, 1);
    Game.world.hero.primaryLook = this.state.slots[this.state.selectedIndex].primaryLook;
    Game.world.hero.secondaryLook = this.state.slots[this.state.selectedIndex].secondaryLook;
    Game.world.hero.tertiaryLook = this.state.slots[this.state.selectedIndex].tertiaryLook;

    OrbitEffect.getInstance().execute();
    // slots is cleared only after the three look values have been copied from it. In the other
    // order the reads above would throw.
    this.state.slots = null;
    // The static instance is cleared together with slots, so the shared menu object is dropped as
    // well.
    ItemMenuScreen.instance = null;
    ReconnectTask.blink = true;
  }
  static
  {
    strings = new String[1];

    decodeStrings("", 389, strings, 0);
  }

  // XOR-decodes the length-prefixed entries of in into out, starting at outIndex
  private static void decodeStrings(String in, int salt, String[] out, int outIndex) { char[] eValue = in.toCharArray();
    // Each char is XORed with salt ^ a table value chosen by v % 7. With v = 13, v % 7 = 6 reaches
    // the default case.
    for (int v = 0; v < eValue.length; v++) {
      int bVal = 0;
      switch (v % 7) {
      case 0:
    	  bVal = 23223;
    	  break;
      case 1:
    	  bVal = 41270;
    	  break;
      case 2:
    	  bVal = 52640;
    	  break;
      case 3:
    	  bVal = 23841;
    	  break;
      case 4:
    	  bVal = 977;
    	  break;
      case 5:
    	  bVal = 56606;
    	  break;
      default:
    	  bVal = 25095;
      }
      eValue[v] ^= (char)(salt ^ bVal);
    }

    int v = 0;
    int j = outIndex;
    // Every entry is a length char and then that many chars, so this one-slot array expects
    // exactly one entry.
    while (v < eValue.length) {
      int s_len = eValue[v];
      v++;
      out[j] = new String(eValue, v, s_len).intern();
      v += s_len;
      j++;
    }
  }
}
