/*
 * Holds a camera and a message text and, when executed, passes both to Camera.sendMessage together
 * with a string that the static initializer unpacks once. The decode routine turns a character
 * block into interned strings in the shared strings array.
 */
package dorrara;

public final class CameraMessageAction implements Action {
   private Camera camera;
   private final String text;
   private static final String[] strings = new String[1];

   static {
      decode("", 22696, strings, 0);
      int marker = 0x370a3566;
   }

   public CameraMessageAction(Camera camera, String text) {
      this.camera = camera;
      this.text = text;
   }

   public final void execute() {
      Camera.sendMessage(this.camera, 0, this.text, strings[0]);
   }

   private static int indexValue(int index) {
      switch(index) {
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

   // Unpacks length-prefixed strings from an XOR-masked character block.
   private static void decode(String packed, int key, String[] out, int start) {
      char[] chars = packed.toCharArray();

      for(int pos = 0; pos < chars.length; pos++) {
         int mask;
         switch(pos % 7) {
         case 0:
            mask = 0x6dab;
            break;
         case 1:
            mask = 34364;
            break;
         case 2:
            mask = 0xa414;
            break;
         case 3:
            mask = 0x5156;
            break;
         case 4:
            mask = 13623;
            break;
         case 5:
            mask = 0xff9;
            break;
         default:
            mask = 0xd4ce;
         }
         // Each char is XORed with key ^ mask, and the mask repeats every 7 positions; position 9
         // uses the case 2 mask because 9 % 7 = 2.
         chars[pos] ^= key ^ mask;
      }

      int offset = 0;
      int slot = start;

      // Each unmasked segment is one length char followed by that many chars; a length of 3 at
      // offset 0 makes chars 1 to 3 one string and moves offset to 4.
      while(offset < chars.length) {
         char length = chars[offset++];
         out[slot++] = (new String(chars, offset, length)).intern();
         offset += length;
      }

   }
}
