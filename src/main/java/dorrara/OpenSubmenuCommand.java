/*
 * Hides the board's menu and locks the hero's id on the world panel. It then gives the overlay a
 * left-key item whose ClearStateCommand releases that lock. The item's label comes from a string
 * table filled once when the class loads.
 */
package dorrara;

public final class OpenSubmenuCommand implements Action {
  private Board screen;
  private static final String[] strings = new String[1];

  public OpenSubmenuCommand(Board screen) {
    this.screen = screen;
  }

  public final void execute() {
    this.screen.hideMenu();
    // The lock stays until the left-key item runs; screen must be an OverlayScreen, or the cast
    // below throws ClassCastException.
    Game.world.panel.lock((int) Game.world.hero.objectId);
    ((OverlayScreen) this.screen).leftKey = new MenuItem(strings[0], new ClearStateCommand(this));
  }

  private static int selectSubmenuCode(int code) {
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
   * XORs each character with the seed and a key picked by position modulo 7. It then reads the
   * result as length-prefixed entries stored into out from offset onward.
   */
  private static void decodeStrings(String payload, int seed, String[] out, int offset) {
    char[] chars = payload.toCharArray();

    for (int pos = 0; pos < chars.length; ++pos) {
      int key;
      switch (pos % 7) {
        case 0:
          key = 0x4838;
          break;
        case 1:
          key = 0xdebc;
          break;
        case 2:
          key = 0xc18e;
          break;
        case 3:
          key = 0x5f2e;
          break;
        case 4:
          key = 0x4c4c;
          break;
        case 5:
          key = 0xf04f;
          break;
        default:
          key = 0xf9b;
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
    decodeStrings("", 25376, strings, 0);
    int mask = 0x3a532bca;
  }
}
