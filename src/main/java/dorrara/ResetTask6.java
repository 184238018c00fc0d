package dorrara;

public final class ResetTask6
  implements Action
{
  private Camera session;
  private static final String[] strings;

  public ResetTask6(Camera session)
  {
    this.session = session;
  }

  public final void execute() {
    // Activation comes first, so the mode and the title are set after activateFrom has run.
    ItemListScreen.getInstance().activateFrom(this.session);
    ItemListScreen.getInstance().setMode((byte)0, false);
    ItemListScreen.getInstance().title = strings[0];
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

  static
  {
    strings = new String[1];

    decodeStrings("", 50869, strings, 0);
  }

  // XOR-decodes the length-prefixed entries of in into out, starting at outIndex
  private static void decodeStrings(String in, int salt, String[] out, int outIndex) {
    char[] eValue = in.toCharArray();
    // Each position is XORed with salt ^ a table value chosen by v % 7. With salt 50869 and v = 8,
    // v % 7 = 1, so case 1 is used.
    for (int v = 0; v < eValue.length; v++) {
      int bVal = 0;
      switch (v % 7) {
      case 0:
    	  bVal = 62211;
    	  break;
      case 1:
    	  bVal = 1498;
    	  break;
      case 2:
    	  bVal = 29626;
    	  break;
      case 3:
    	  bVal = 42998;
    	  break;
      case 4:
    	  bVal = 64155;
    	  break;
      case 5:
    	  bVal = 40942;
    	  break;
      default:
    	  bVal = 62937;
      }
      eValue[v] ^= (char)(salt ^ bVal);
    }

    int v = 0;
    int j = outIndex;
    // Each entry starts with a char that gives its length. A length that runs past the array's end
    // makes new String throw, and during class loading that fails class initialization.
    while (v < eValue.length) {
      int s_len = eValue[v];
      v++;
      out[j] = new String(eValue, v, s_len).intern();
      v += s_len;
      j++;
    }
  }
}
