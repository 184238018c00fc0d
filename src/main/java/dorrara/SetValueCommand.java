/*
 * Sends the target menu's current selection with the stored value to the server, closes the dialog
 * and shows a message from a one-entry string table built when the class loads.
 */
package dorrara;

public final class SetValueCommand implements Action {
  private MenuScreen target;
  private final int value;
  private static final String[] strings = new String[1];

  public SetValueCommand(MenuScreen target, int value) {
    this.target = target;
    this.value = value;
  }

  public final void execute() {
    // Selection is read when the command runs, not when it is built, so a later change to the
    // menu's selection changes what is sent.
    ServerSender.getInstance().sendByteShortO(this.target.selection, this.value);
    Game.closeDialog();
    Game.showMessage(strings[0]);
  }

  private static int selectValueCode(int code) {
    switch (code) {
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
   * XORs each char with seed and a position-mod-7 key, then splits the text into entries, each a
   * length char followed by that many chars; a length running past the end throws
   * IndexOutOfBoundsException.
   */
  private static void decodeStrings(String payload, int seed, String[] out, int offset) {
    char[] chars = payload.toCharArray();

    for (int pos = 0; pos < chars.length; ++pos) {
      int key;
      switch (pos % 7) {
        case 0:
          key = 0xabc4;
          break;
        case 1:
          key = 0xc1e8;
          break;
        case 2:
          key = 0xe958;
          break;
        case 3:
          key = 0xd68e;
          break;
        case 4:
          key = 0x1e28;
          break;
        case 5:
          key = 0x8dbd;
          break;
        default:
          key = 0xfb2d;
        }

        chars[pos] = (char) (chars[pos] ^ (seed ^ key));
      }

    // Each entry is a length character followed by that many characters.
    int pos = 0;

    for (int index = offset; pos < chars.length;) {
      int length = chars[pos++];
      out[index++] = new String(chars, pos, length).intern();
      pos += length;
      }
  }

  static {
    decodeStrings("", 54293, strings, 0);
    int mask = 0x30e7251b;
  }
}
