/*
 * A menu toggle that starts a background thread when switched on. The thread taps the keys 1, 3,
 * 5, 7, 9 and 0 on the game canvas in a loop until the toggle is switched off. The static fields
 * index and labels hold the toggle state and are shared by the menu item, execute and run. The
 * delay between taps is read once from a record store when the thread starts. Label text comes
 * from the pool that the static block fills.
 */
package dorrara;

import java.util.Vector;

import javax.microedition.rms.RecordStore;

public final class AutoKeyPresser extends Thread implements Action {
   /**
    * Toggle state: 0 means off and 1 means on; run keeps looping only while it is non-zero and
    * within labels.
    */
   public static int index;
   public static String[] labels;
   /**
    * Filled by the static block: slot 0 is the label prefix, slot 1 the record store name, and
    * slots 2 and 3 the off and on labels.
    */
   private static final String[] pool = new String[4];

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
               mask = 60029;
               break;
            case 1:
               mask = 14432;
               break;
            case 2:
               mask = 12359;
               break;
            case 3:
               mask = 27536;
               break;
            case 4:
               mask = 62807;
               break;
            case 5:
               mask = 57873;
               break;
            default:
               mask = 28747;
         }

         // XORs each char with a mask chosen by its position modulo 7 and with the key; the mask
         // cycle repeats every seven chars.
         chars[j] = (char)(chars[j] ^ mask ^ key);
      }

      int j = 0;

      int slot;
      for (slot = offset; j < chars.length; slot++) {
         // Each string is stored as one length char followed by that many chars, so the string
         // after it begins at j + length.
         int length = chars[j++];
         out[slot] = new String(chars, j, length).intern();
         j += length;
      }
   }

   /**
    * Builds a single-entry menu whose item shows the current label and toggles a new presser
    * instance.
    */
   public static Vector buildMenu() {
      Vector items = new Vector();
      items.addElement(new MenuItem(currentLabel(), new AutoKeyPresser()));
      return items;
   }

   /**
    * Joins the prefix with the label for the current state, so index 1 shows the prefix followed
    * by labels[1].
    */
   public static String currentLabel() {
      return pool[0] + labels[index];
   }

   @Override
   public final void execute() {
      // Cycles through the states: with two labels, 0 becomes 1 and 1 wraps to 0.
      if (++index >= labels.length) {
         index = 0;
      }

      // Only the switch to on starts the thread. Switching off just sets index to 0, which ends
      // run's loop. If this instance's thread was already started, start throws and the toggle
      // falls back to 0.
      if (index == 1) {
         try {
            this.start();
         } catch (Exception e) {
            index = 0;
         }
      }
   }

   @Override
   public final void run() {
      long l = readTapDelay();

      // Rechecked on every pass, so switching off stops tapping within one cycle.
      while (0 != index && index < labels.length) {
         try {
            // Waits for a canvas to exist, and idles while the current screen is paused, before
            // tapping.
            if (Game.canvas == null) {
               sleepAutomationWait(50L);
            } else if (Game.currentScreen != null && Game.currentScreen.paused) {
               sleepAutomationWait(30L);
            // Taps the keys 1, 3, 5, 7, 9 and 0 in turn, starting over as soon as a tap fails.
            } else if (!tap(49, l)) {
               continue;
            } else if (!tap(51, l)) {
               continue;
            } else if (!tap(53, l)) {
               continue;
            } else if (!tap(55, l)) {
               continue;
            } else if (!tap(57, l)) {
               continue;
            } else {
               tap(48, l);
            }
         } catch (Exception e) {
            // Any exception in a cycle only pauses briefly, then the loop checks index again.
            sleepAutomationWait(30L);
         }
      }
   }

   /**
    * Presses the key, holds it for 8 ms, releases it, then waits the tap delay. It returns false
    * when toggled off, when there is no canvas, or when the canvas throws.
    */
   private static boolean tap(int i, long l) {
      if (0 != index && null != Game.canvas) {
         try {
            Game.canvas.keyPressed(i);
            sleepAutomationWait(8L);
            Game.canvas.keyReleased(i);
            if (l > 0L) {
               sleepAutomationWait(l);
            }

            return true;
         } catch (Exception e) {
            return false;
         }
      } else {
         return false;
      }
   }

   // Reads the delay between taps from record 2; anything missing or outside 1..5000 gives 20.
   private static long readTapDelay() {
      RecordStore recordStore = null;

      try {
         // Opens the store named by pool[1], creating it if it is absent.
         recordStore = RecordStore.openRecordStore(pool[1], true);
         if (recordStore != null && 2 <= recordStore.getNumRecords()) {
            byte[] bytes = recordStore.getRecord(2);
            if (bytes != null && 0 < bytes.length) {
               String trim = new String(bytes).trim();
               // Text that is not a number throws here, and the catch returns 20.
               long l = Long.parseLong(trim);
               if (1L <= l && l <= 5000L) {
                  return l;
               }

               return 20L;
            }

            return 20L;
         }

         return 20L;
      } catch (Exception e) {
         return 20L;
      } finally {
         // Runs on every return path, including the early returns of a valid delay.
         if (recordStore != null) {
            try {
               recordStore.closeRecordStore();
            } catch (Exception e) {
            }
         }
      }
   }

   private static void sleepAutomationWait(long millis) {
      try {
         Thread.sleep(millis);
      } catch (InterruptedException e) {
         // Restores the interrupt flag that sleep cleared, so the interrupt stays visible to the
         // caller.
         Thread.currentThread().interrupt();
      }
   }

   static {
      // Must run before labels is built, because labels copies pool[2] and pool[3]. The toggle
      // starts off.
      decode("", 40233, pool, 0);
      index = 0;
      labels = new String[]{pool[2], pool[3]};
   }
}
