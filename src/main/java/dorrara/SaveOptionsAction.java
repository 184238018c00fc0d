/*
 * Saves the camera's options and then shows a message taken from strings2. The static initializer
 * fills strings2 through decodeStrings when the class loads, before execute can run.
 */
package dorrara;

public final class SaveOptionsAction implements Action {
  private Camera game;
  public SaveOptionsAction(Camera game) { this.game = game; }
  public final void execute() {
    this.game.options.save();
    // This message is shown only after save() returns, so an exception from save skips it.
    Game.showMessage(strings2[0], true);
  }

  private static int mapIndex(int code) {
    switch (code) {
      case 1: return 1;
      case 2: return 2;
      case 3: return 3;
      case 4: return 4;
      case 5: return 5;
      default: return 0;
    }
  }

  // XOR-decodes length-prefixed strings into out, starting at index start
  private static void decodeStrings(String data, int key, String[] out, int start) {
    // Every char is XORed with key and a mask picked by i % 7 from seven values.
    char[] chars = data.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 7) {
        case 0: mask = 46667; break;
        case 1: mask = 15114; break;
        case 2: mask = 19678; break;
        case 3: mask = 12559; break;
        case 4: mask = 44330; break;
        case 5: mask = 29272; break;
        default: mask = 14142; break;
      }
      chars[i] ^= key ^ mask;
    }
    // Records are one length char then that many chars; each becomes an interned string in the
    // next out slot, and a length running past the end makes the String constructor throw
    // IndexOutOfBoundsException.
    int pos = 0;
    int slot = start;
    while (pos < chars.length) {
      char length = chars[pos];
      pos++;
      out[slot] = new String(chars, pos, length).intern();
      pos += length;
      slot++;
    }
  }

  /**
   * Holds one slot, so the data decoded into it may hold at most one record.
   */
  private static final String[]     strings2 = new String[1];
  static {
    decodeStrings("", 39128, strings2, 0);
  }
}
