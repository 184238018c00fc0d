/*
 * Sends a one-value request to the server and marks the game busy, unless the hero's timer is
 * negative; in that case it shows the first decoded string as a message and sends nothing. Which
 * send call is used depends on the board's order entry for the current tab.
 */
package dorrara;

public final class NavigateAction implements Action {
   private ConfirmTask context;
   private static final String[] strings = new String[1];

   static {
      decodeStrings("", 30902, strings, 0);
      char[] chars = "".toCharArray();
      int mask = 3927 << 16 | 22263;
   }

   public NavigateAction(ConfirmTask context) {
      this.context = context;
   }

   public final void execute() {
      if (Game.world.hero.timer < 0L) {
         Game.showMessage(strings[0]);
      } else {
         Actor player = Game.world.hero;
         player.timer = player.timer;
         // If the order entry for the current tab is 21, sendIntFlush(1) is used. Any other entry
         // uses sendByteS(1).
         if (Board.order[Board.tab] == 21) {
            ServerSender.getInstance().sendIntFlush(1);
         } else {
            ServerSender.getInstance().sendByteS(1);
         }

         // Busy is set only on the path that sent a request.
         Game.beginBusy();
      }
   }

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
      char[] chars = packed.toCharArray();

      // Unmasks each char with the key and a mix value chosen by its position modulo 7.
      for (int pos = 0; pos < chars.length; pos++) {
         int mix;
         switch (pos % 7) {
            case 0:
               mix = 21876;
               break;
            case 1:
               mix = 27867;
               break;
            case 2:
               mix = 22611;
               break;
            case 3:
               mix = 56879;
               break;
            case 4:
               mix = 16388;
               break;
            case 5:
               mix = 50373;
               break;
            default:
               mix = 21423;
         }

         chars[pos] = (char)(chars[pos] ^ key ^ mix);
      }

      int pos = 0;
      int slot = offset;

      while (pos < chars.length) {
         // Each record is a length char followed by its text; this one string table has room for
         // one record.
         char length = chars[pos++];
         out[slot] = new String(chars, pos, length).intern();
         pos += length;
         slot++;
      }
   }
}
