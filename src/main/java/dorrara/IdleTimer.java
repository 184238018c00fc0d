/*
 * A menu toggle that cycles index through the labels in strings and sets the menu selection to 3
 * on every toggle. Switching to state 1 starts a new thread that sleeps in five-minute steps until
 * index leaves that state. The static block fills pool and strings, and it sets index to 1 without
 * starting a thread.
 */
package dorrara;

public final class IdleTimer extends Thread implements Action {
   /**
    * The labels for each toggle state, taken from pool slots 1 and 2.
    */
   public static String[] strings;
   public static int index;
   private static final String[] pool = new String[3];

   private static int caseValue(int i) {
      switch (i) {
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

   // Unmasks the encoded blob and splits it into length-prefixed strings stored from offset on.
   private static void decode(String s, int key, String[] out, int offset) {
      char[] chars = s.toCharArray();

      for (int j = 0; j < chars.length; j++) {
         int mask;
         switch (j % 7) {
            case 0:
               mask = 2160;
               break;
            case 1:
               mask = 29667;
               break;
            case 2:
               mask = 64441;
               break;
            case 3:
               mask = 6304;
               break;
            case 4:
               mask = 19954;
               break;
            case 5:
               mask = 27501;
               break;
            default:
               mask = 41813;
         }

         chars[j] = (char)(chars[j] ^ mask ^ key);
      }

      int j = 0;

      int slot;
      for (slot = offset; j < chars.length; slot++) {
         int length = chars[j++];
         out[slot] = new String(chars, j, length).intern();
         j += length;
      }
   }

   public static String currentLabel() {
      // Prefix from pool[0] followed by the label for the current state.
      return pool[0] + strings[index];
   }

   @Override
   public final void execute() {
      // With two labels, 1 wraps to 0 and 0 goes to 1. Because index starts at 1, the first
      // execute switches the toggle off.
      if (++index >= strings.length) {
         index = 0;
      }

      // Sets the shared menu's selection to 3 on every toggle, whichever state results.
      Game.menu.selected = 3;

      switch (index) {
         case 1:
            // A new thread is created on each switch to on, so repeated toggles can start more
            // than one.
            new IdleTimer().start();
         default:
      }
   }

   /**
    * Sleeps the calling thread; an interrupt is printed and then ignored.
    */
   public static void sleep(long millis) {
      try {
         Thread.sleep(millis);
      } catch (InterruptedException e) {
         e.printStackTrace();
      }
   }

   @Override
   public final void run() {
      // Each pass sleeps 300000 ms, which is five minutes, so the thread can take up to five
      // minutes to notice that index changed.
      while (0 != index && index < strings.length) {
         switch (index) {
            case 1:
               try {
                  Thread.sleep(300000L);
               } catch (Exception e) {
               }
         default:
         }
      }
   }

   static {
      decode("", 9451, pool, 0);
      // Starts in state 1, but only execute starts a thread.
      index = 1;
      strings = new String[]{pool[1], pool[2]};
   }
}
