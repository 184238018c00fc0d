/*
 * Action that gates a confirmation prompt on the hero's gold. execute compares hero.gold with
 * priceOf(1). Below that price it shows a plain message; otherwise it shows a confirmation whose
 * text joins two table strings, that price and GameResources.sourceName. The confirmation carries
 * a ChargeTask and a CacheReset, both built with this task.
 */
package dorrara;

public final class ExitPromptTask
  implements Action
{
  public final OptionsMenuAction2 target;

  public ExitPromptTask(OptionsMenuAction2 target)
  {
    this.target = target;
  }

  public final void execute() {
    // Too low a balance only shows a notice; otherwise ask for confirmation.
    if (target.target.hero.gold < 
      target.target.hero.priceOf(131 - 130)) {
      // The shortfall message is entry 0. The confirmation text is entry 1, then priceOf(1), then
      // entry 2, then sourceName. Gold exactly equal to the price passes the check.
      Game.showMessage(stringTable[(231 - 40 ^ 0x16a) - (602 - 184) ^ (0xfb ^ 0xc8)]);
    } 
    else
      Game.showConfirm(
        new StringBuffer(stringTable[0x3b2 ^ 0x387 ^ (468 - 276 ^ 0xf4)])
        .append(
        target.target.hero.priceOf(76 - 58 ^ 0x13))
        .append(
        stringTable[(635 - 408 ^ 0x150) - (662 - 173 ^ 0xea) ^ (0x2f0 ^ 0x242)])
        .append(GameResources.sourceName).toString(), new ChargeTask(this), 
        new CacheReset(this));
  }

  /**
   * Three-entry table, indexed 0 to 2 by execute and filled from index 0 at class load.
   */
  private static final String[] stringTable = new String[(710 - 351 ^ 1) - (924 - 650) ^ 810 - 723];

  static {
    fillStringTable("",
      433 - 61 ^ 10088 - 426, stringTable, 737 - 415 ^ 0x1bc ^ (590 - 408 ^ 0x48));
    int i = (17784 - 175 ^ 0x82) << (0x111 ^ 0x101) | 24565 - 681;
  }

  private static int constantFor(int value) {
    switch (value) {
    case 1:
      return 228 - 227;
    case 2:
      return 0x2fb ^ 0x2f9;
    case 3:
      return 7 ^ 4;
    case 4:
      return 0x2ce ^ 0x2ca;
    case 5:
      return 231 - 219 ^ 0x9;
    default:
      return 547 - 459 ^ 0x58;
    }
  }

  // Decodes the length-prefixed strings into the table, starting at index.
  private static void fillStringTable(String enc, int seed, 
    String[] table, int index) {
    // Each char is XORed with seed ^ a key chosen by position mod 7. The text is then split into
    // length-prefixed records, interned into table from index onward.
    char[] arr = enc.toCharArray();

    for (int i = 293 - 241 ^ 0x34; i < arr.length; i++) {
      int c = 0;
      switch (i % (674 - 450 ^ 0xe7)) {
      case 0:
        c = 60466 - 811; break;
      case 1:
        c = 23294 - 681; break;
      case 2:
        c = 38636 - 373 ^ 0x7b; break;
      case 3:
        c = 0x3cb ^ 0xb42; break;
      case 4:
        c = 48006 - 332 ^ 0x150; break;
      case 5:
        c = 6571 - 16 ^ 0x72; break;
      default:
        c = 0x392 ^ 0xaef6;
      }

      arr[i] = (char)(arr[i] ^ (char)(c ^ seed));
    }
    int offset = 18 - 18; int counter = index;
    while (offset < arr.length) {
      int length = arr[(offset++)];
      table[(counter++)] = new String(arr, offset, length).intern();

      offset += length;
    }
  }

}
