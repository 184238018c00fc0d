/*
 * Allocates the camera's shared tile grid from the tile map's size and runs that allocation
 * between the game's beginBusy and endBusy calls. On success the camera's load state becomes 2. An
 * exception is caught and its text is appended to the first entry of the string table that the
 * static block builds.
 */
package dorrara;

public final class BufferInitAction implements Action {
   private static final String[] strings = new String[1];

   static {
      decodeStrings("", 51150, strings, 0);
      char[] chars = "".toCharArray();
      int mask = 12838 << 16 | 11905;
   }

   public BufferInitAction(Camera camera) {
   }

   /**
    * endBusy comes after the try/catch, so it runs on success and also after a caught exception.
    */
   public final void execute() {
      Game.beginBusy();

      try {
         // The grid is indexed [x][y] with width first, so a 10 by 8 map gives 10 columns of 8
         // bytes, 80 in all.
         Camera.tileGrid = new byte[TileMap.mapWidth][TileMap.mapHeight];
         // This is reached only if the allocation did not throw.
         Camera.loadState = 2;
      } catch (Exception e) {
         new StringBuffer(strings[0]).append(e.toString())
            .toString();
      }

      Game.endBusy();
   }

   /**
    * Returns 1 to 5 unchanged and 0 for any other value, so mapIndex(9) and mapIndex(0) both give
    * 0.
    */
   private static int mapIndex(int idx) {
      switch (idx) {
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

   // Unpacks length-prefixed strings from an XOR-masked char sequence.
   private static void decodeStrings(String packed, int key, String[] out, int offset) {
      // Each char is XORed with the key and with one of seven mix values, chosen by its position
      // modulo 7; position 8 uses the value for case 1.
      char[] chars = packed.toCharArray();

      for (int pos = 0; pos < chars.length; pos++) {
         int mix;
         switch (pos % 7) {
            case 0:
               mix = 24291;
               break;
            case 1:
               mix = 38608;
               break;
            case 2:
               mix = 26187;
               break;
            case 3:
               mix = 4126;
               break;
            case 4:
               mix = 7777;
               break;
            case 5:
               mix = 2437;
               break;
            default:
               mix = 14257;
         }

         chars[pos] = (char)(chars[pos] ^ key ^ mix);
      }

      int pos = 0;
      int slot = offset;

      while (pos < chars.length) {
         // Records are a length char followed by that many chars. A length of 3 uses 4 chars in
         // total and fills one output slot.
         char length = chars[pos++];
         out[slot] = new String(chars, pos, length).intern();
         pos += length;
         slot++;
      }
   }
}
