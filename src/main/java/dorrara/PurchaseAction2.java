/*
 * Starts a purchase for the hero reached through player.target: if the hero's gold is below
 * priceOf(0), a message is shown and nothing else happens. Otherwise a confirmation prompt is
 * built from two strings3 entries, the price and GameResources.sourceName, and handed to
 * Game.showConfirm with a CoreRefreshTask and a ScreenCloseTask, each given this action. The
 * strings3 entries are filled by the static initializer through decodeStrings when the class
 * loads.
 */
package dorrara;

public final class PurchaseAction2 implements Action {
  public final OptionsMenuAction2 player;
  public PurchaseAction2(OptionsMenuAction2 player) { this.player = player; }
  public final void execute() {
    // The test is strictly less than, so gold equal to the price passes: gold 50 against price 50
    // reaches the confirmation.
    if (this.player.target.hero.gold < this.player.target.hero.priceOf(0)) {
      Game.showMessage(strings3[0]);
      return;
    }

    // priceOf(0) is called again here rather than reused, so the prompt shows the price as it
    // stands at this point.
    Game.showConfirm(new StringBuffer(strings3[1]).append(this.player.target.hero.priceOf(0))
           .append(strings3[2]).append(GameResources.sourceName).toString(),
           new CoreRefreshTask(this),
           new ScreenCloseTask(this));
  }

  private static int mapCoin(int code) {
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
    // Each char is XORed with key and one of seven masks chosen by i % 7, so positions 0, 7 and 14
    // share a mask.
    char[] chars = data.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 7) {
        case 0: mask = 9099; break;
        case 1: mask = 60714; break;
        case 2: mask = 48112; break;
        case 3: mask = 5233; break;
        case 4: mask = 58439; break;
        case 5: mask = 59153; break;
        default: mask = 42321; break;
      }
      chars[i] ^= key ^ mask;
    }
    int pos = 0;
    int slot = start;
    // The decoded chars are read as records of one length char followed by that many chars.
    while (pos < chars.length) {
      char length = chars[pos];
      pos++;
      out[slot] = new String(chars, pos, length).intern();
      pos += length;
      slot++;
    }
  }

  private static final String[]     strings3 = new String[3];
  static {
    decodeStrings("", 51365, strings3, 0);
  }
}
