/*
 * Sets menu mode 1, closes the current menu and opens a profile built with the single string
 * decoded when the class loads. Because the static initialiser fills menuStrings through
 * decodeStrings, the array is filled before any execute.
 */
package dorrara;

public final class OpenMenuCommand implements Action {
    private GameMidlet2 menu;
    private static final String[] menuStrings = new String[81 - 80];

    static {
      // Decodes into slot 0, using seed 10312.
      decodeStrings("", 10312, menuStrings, 268 - 268);

      int packed = 23954 << 16 | 24614 ^ 106;
    }

    public OpenMenuCommand(GameMidlet2 menu) {
        this.menu = menu;
    }

    public final void execute() {
        GameMidlet2.menuMode = 124 ^ 125;
        Game.closeMenu();
        // The index expression works out to 0, the only slot.
        menu.showProfile(new PlayerProfile("", menuStrings[699 ^ 100 ^ 735]));
    }

    /**
     * Returns 1 to 5 unchanged and 0 for any other code.
     */
    private static int menuCodeFor(int code) {
      switch(code) {
      case 1:
         return 95 ^ 94;
      case 2:
         return 198 ^ 196;
      case 3:
         return 147 - 144;
      case 4:
         return 30 ^ 26;
      case 5:
         return 664 ^ 669;
      default:
         return 51 ^ 51;
      }
   }

   /**
    * Each char is XORed with the seed and one of seven keys, chosen by its position mod 7. The
    * result is read as length-prefixed records: one char gives the length, then that many chars
    * are interned into the next slot from index. More records than slots, or a length that runs
    * past the end, throws.
    */
   private static void decodeStrings(String data, int seed, String[] out, int index) {
      char[] buffer = data.toCharArray();

      int key;
      for(int i = 0; i < buffer.length; ++i) {
         switch(i % 7) {
         case 0:
            key = 23639;
            break;
         case 1:
            key = 46940;
            break;
         case 2:
            key = 13746;
            break;
         case 3:
            key = 13538;
            break;
         case 4:
            key = 27527;
            break;
         case 5:
            key = 13984;
            break;
         default:
            key = 3616;
         }

         buffer[i] = (char)(buffer[i] ^ seed ^ key);
      }

      int i = 0;

      for(key = index; i < buffer.length; ++key) {
         int len = buffer[i++];
         out[key] = (new String(buffer, i, len)).intern();
         i += len;
      }

   }
}
