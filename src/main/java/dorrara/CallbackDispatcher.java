/*
 * Runs as an Action that reacts to the camera's current focus. When a focus is set, it is cast to
 * CountdownSprite. If that sprite has an indicator, a message from the static Strings table is
 * shown with a DispatchCallback tied to this dispatcher and the sprite. The table is filled once
 * by decodeStrings in the static initializer, before any execute call can read it.
 */
package dorrara;

public final class CallbackDispatcher implements Action {
   public final Camera context;
   private static final String[] Strings = new String[1];

   public CallbackDispatcher(Camera context) {
      this.context = context;
   }

   public final void execute() {
      if (this.context.focus != null) {
         // The cast throws ClassCastException if the focus is any other kind of object.
         CountdownSprite entry = (CountdownSprite)this.context.focus;
         if (entry.indicator != null) {
            Game.showMessage(Strings[0], new DispatchCallback(this, entry));
         }

      }
   }

   /**
    * Returns codes 1 through 5 unchanged and maps every other value, such as 0, -1 or 9, to 0.
    */
   private static int mapIndex(int code) {
      switch(code) {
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

   // Unmasks the text, then reads entries stored as a length char followed by that many chars.
   private static void decodeStrings(String encoded, int key, String[] target, int offset) {
      char[] chars = encoded.toCharArray();

      for(int pos = 0; pos < chars.length; ++pos) {
         int mask;
         switch(pos % 7) {
         case 0:
            mask = 29412;
            break;
         case 1:
            mask = 33664;
            break;
         case 2:
            mask = 63247;
            break;
         case 3:
            mask = 39575;
            break;
         case 4:
            mask = 16016;
            break;
         case 5:
            mask = 61323;
            break;
         default:
            mask = 48848;
         }

         chars[pos] ^= key ^ mask;
      }

      int pos = 0;
      int index = offset;
      while (pos < chars.length) {
         char length = chars[pos];
         pos++;
         target[index] = new String(chars, pos, length).intern();
         pos += length;
         index++;
      }
   }

   static {
      decodeStrings("", 59515, Strings, 0);
      int i = 23905 << 16 | 19342;
   }
}
