/*
 * Reads integers from the from and to fields and shows a message when either fails to parse or
 * when from is below to. Otherwise it asks for confirmation with a MarketListingTask carrying both
 * values and the owner item.
 */
package dorrara;

public final class PageRangeCommand implements Action {
  private final GameConfig from;
  private final GameConfig to;
  private final Item owner;
  private static final String[] strings = new String[4];

  static {
    decodeStrings("", 25838, strings, 0);
    int mask = 0x4cde0e86;
  }

  public PageRangeCommand(GameConfig from, GameConfig to, Item owner) {
    this.from = from;
    this.to = to;
    this.owner = owner;
  }

  public final void execute() {
    int fromValue = 0;
    int toValue = 0;

    try {
      // Trimming lets " 12 " parse as 12; input like "12a" throws NumberFormatException, which the
      // catch turns into a message and an early return.
      fromValue = Integer.parseInt(this.from.getText().trim());
      toValue = Integer.parseInt(this.to.getText().trim());
    } catch (Exception e) {
      Game.showMessage(strings[0]);
      return;
    }

    // Equal values pass, so from 5 and to 5 reach the confirm step, while from 3 and to 7 are
    // rejected.
    if (fromValue < toValue) {
      Game.showMessage(strings[1]);
    } else {
      // The prompt places the trimmed from text between table entries 2 and 3.
      Game.showConfirm(strings[2] + this.from.getText().trim() + strings[2 + 1], new MarketListingTask(this, this.owner, fromValue, toValue));
    }
  }

  private static int selectRangeCode(int code) {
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
   * XORs each character with seed and a key picked by position modulo 7, then reads
   * length-prefixed entries into out starting at offset.
   */
  private static void decodeStrings(String payload, int seed, String[] out, int offset) {
    char[] chars = payload.toCharArray();

    for (int pos = 0; pos < chars.length; ++pos) {
      int key;
      switch (pos % 7) {
        case 0:
          key = 0xcb5;
          break;
        case 1:
          key = 0x968b;
          break;
        case 2:
          key = 0x2cb;
          break;
        case 3:
          key = 0xf97c;
          break;
        case 4:
          key = 0xe0bc;
          break;
        case 5:
          key = 0xdb56;
          break;
        default:
          key = 0x73fa;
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

}
