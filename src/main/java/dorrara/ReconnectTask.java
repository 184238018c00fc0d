/*
 * Automatic re-entry into the game world. execute toggles the blink flag that enables it, and
 * startIfEnabled starts one worker thread running run. run steps the client from the game scene
 * through the item menu into the world, polling Game.currentScreen between steps. startTimer arms
 * a 60-second hold that run waits out first. All state is static and shared between the UI thread
 * and the worker, and running is both the loop condition and the guard against a second worker.
 */
package dorrara;

import java.util.Random;

public final class ReconnectTask implements Action, Runnable {
   public static int phase;
   /**
    * Index used on both the item menu's items and slots arrays, so it must be in range for both.
    */
   public static int slot;
   public static boolean blink;
   public static boolean running;
   public static int retries;
   private static boolean timerActive;
   private static long startTime;
   private static final String[] strings = new String[(805 - 490 ^ 136) - (544 - 145 ^ 132) ^ (89 - 79 ^ 165)];

   @Override
   public final void execute() {
      // Flips blink; the message below picks one of two texts by the new value.
      blink = !blink ? (913 - 912 ^ 913) != 0 : (439 - 363 ^ 76) != 0;
      Game.showMessage(
         new StringBuffer(strings[(886 ^ 531) - (574 - 70 ^ 157)])
            .append(blink ? strings[(692 - 380 ^ 226) - (640 ^ 966) ^ (564 ^ 673)] : strings[(205 ^ 54) - (312 ^ 449)])
            .append(strings[1084 - 608 - (117 - 2 ^ 92) ^ (351 ^ 241)])
            .toString()
      );
   }

   public static void startIfEnabled() {
      if (blink && !running) {
         // Set before the thread starts, so a repeated call finds running true and starts nothing.
         running = (652 - 195 ^ 456) != 0;
         new Thread(new ReconnectTask()).start();
      }
   }

   private static void countdown(int seconds) {
      try {
         // Stops early once running is cleared. An interrupted sleep jumps to the empty catch and
         // skips the final message.
         for(; seconds > 0 && running; --seconds) {
            Game.msg = strings[(935 ^ 554) - (319 ^ 430) ^ (754 ^ 522)] + seconds + strings[(507 - 328 ^ 342) - (607 - 271 ^ 93) ^ 423 - 202];
            Thread.sleep(1000L);
         }

         Game.msg = strings[(434 - 264 ^ 351) - (946 - 867) ^ 639 - 223];
      } catch (Exception e) {
      }
   }

   // Waits a random 2-4 seconds, then steps through the screens back into the game
   @Override
   public final void run() {
      // Read once, so later changes to BaseScreen.paused have no effect on this run. While it is
      // true, a failed wait falls through to the next step instead of restarting the loop.
      boolean paused = BaseScreen.paused;
      countdown(new Random().nextInt(304 ^ 307) + (174 ^ 172));
      // On a first pass without pause, continue only re-checks running. A task cancelled during
      // the countdown therefore ends before any screen is touched.
      int firstPass = 0x199 ^ 0x198;
      do {
         if (firstPass != 0) {
            firstPass = 666 - 210 ^ 456;
            if (!paused) {
               continue;
            }
         }
         threadSleep(3000L);
         if (timerActive) {
            // While the hold is younger than 60000 ms, each pass just sleeps 3 seconds; a hold
            // armed 10 s earlier waits about 17 more passes.
            if (System.currentTimeMillis() - startTime < 60000L) {
               continue;
            }
            startTime = 0L;
            ReconnectTask.timerActive = (157 - 136 ^ 21) != 0;
            // Once the hold expires, a client already in the world ends the task without
            // reconnecting.
            if (Game.currentScreen == Game.world) {
               Game.msg = "";
               ReconnectTask.running = 780 - 780 != 0;
               threadSleep(1500L);
               return;
            }
         }

         // Each block re-checks currentScreen, so a pass resumes from whichever screen the client
         // is on.
         if (Game.currentScreen != GameScene.getInstance()) {
            ReconnectTask.resetState();
            if (!ReconnectTask.waitForState(GameScene.getInstance())) {
               threadSleep(1000L);
               if (!paused) {
                  continue;
               }
            }
            threadSleep(5000L);
         }

         if (Game.currentScreen == GameScene.getInstance()) {
            GameResources.resetAllCaches();
            if (!ReconnectTask.waitForState(ItemMenuScreen.getInstance())) {
               threadSleep(1000L);
               if (!paused) {
                  continue;
               }
            }

            threadSleep(1000L);
         }

         if (Game.currentScreen == ItemMenuScreen.getInstance()) {
            // Sends the slot's item id with 1 and copies that slot's three looks onto the hero. It
            // then drops the menu instance so a later visit builds a fresh one.
            ServerSender.getInstance().sendIntPair(ItemMenuScreen.getInstance().items[ReconnectTask.slot].id, 817 ^ 816);
            Game.world.hero.primaryLook = ItemMenuScreen.instance.slots[ReconnectTask.slot].primaryLook;
            Game.world.hero.secondaryLook = ItemMenuScreen.instance.slots[ReconnectTask.slot].secondaryLook;
            Game.world.hero.tertiaryLook = ItemMenuScreen.instance.slots[ReconnectTask.slot].tertiaryLook;
            OrbitEffect.getInstance().execute();
            ItemMenuScreen.instance.slots = null;
            ItemMenuScreen.instance = null;
            if (!ReconnectTask.waitForState(Game.world)) {
               threadSleep(1000L);
               if (!paused) {
                  continue;
               }
            }

            threadSleep(200L);
         }

         // The normal exit; clearing running lets startIfEnabled start a new worker later.
         if (Game.currentScreen == Game.world) {
            ReconnectTask.running = (31 - 6 ^ 25) != 0;
            Game.msg = "";
            threadSleep(1L);
            return;
         }
      } while (running);
   }

   public static void startTimer() {
      if (blink) {
         // Evaluates true; the timestamp set next starts the hold that run checks.
         timerActive = (645 - 305 ^ 984 - 814) != 0;
         startTime = System.currentTimeMillis();
         Game.popup = null;
         GameScene.getInstance().execute();
         NetworkClient.getInstance().close2();
      }
   }

   /**
    * Returns the client to an offline start: it resets game state, closes the connection, loads
    * level 0 with null and shows the game scene.
    */
   public static void resetState() {
      Game.resetState();
      Game.world.update();
      NetworkClient.getInstance().close2();
      TileMap.loadLevel(237 ^ 237, null);
      GameScene.getInstance().execute();
   }

   // Polls until the given screen becomes current, giving up after 15 seconds
   private static boolean waitForState(BaseScreen screen) {
      boolean paused = BaseScreen.paused;
      // Returns false when the screen is already current at the call. It returns true only if the
      // change is seen while polling every 100 ms, which allows about 150 polls before the
      // 15-second limit. Both branches after the limit return false.
      if (Game.currentScreen == screen) {
         return 623 - 623 != 0;
      }
      long start = System.currentTimeMillis();
      do {
         threadSleep(100L);
         if (Game.currentScreen == screen) {
            return 968 - 967 != 0;
         }
      } while (System.currentTimeMillis() - start < 15000L);
      int result = 232 - 134 ^ 98;
      if (paused) {
         return result != 0;
      }
      return result != 0;
   }

   /**
    * Swallows any exception, so an interrupt only shortens the pause.
    */
   public static void threadSleep(long millis) {
      try {
         Thread.sleep(millis);
      } catch (Exception e) {
      }
   }

   /**
    * Identity for codes 1 to 5; 0 otherwise.
    */
   private static int mapSmallCode(int code) {
      switch (code) {
         case 1: {
            return 699 - 698;
         }
         case 2: {
            return 727 - 725;
         }
         case 3: {
            return 469 - 466;
         }
         case 4: {
            return 497 - 343 ^ 158;
         }
         case 5: {
            return 524 - 519;
         }
      }
      return 630 - 478 ^ 152;
   }

   // XOR-decodes length-prefixed entries into table, beginning at index start
   private static void fillStringTable(String data, int key, String[] table, int start) {
      // XORs each char with key and a position-cycled mask; the second loop then splits the result
      // into length-prefixed strings.
      char[] chars = data.toCharArray();
      int pos = 436 - 436;
      while (pos < chars.length) {
         int mask;
         switch (pos % (311 - 210 ^ 98)) {
            case 0: {
               mask = 400 ^ 22827;
               break;
            }
            case 1: {
               mask = 670 ^ 24081;
               break;
            }
            case 2: {
               mask = 732 ^ 2144;
               break;
            }
            case 3: {
               mask = 259 ^ 48782;
               break;
            }
            case 4: {
               mask = 33 ^ 22529;
               break;
            }
            case 5: {
               mask = 40844 - 586;
               break;
            }
            default: {
               mask = 36554 - 269 ^ 190;
            }
         }
         chars[pos] = (char)(chars[pos] ^ key ^ mask);
         ++pos;
      }
      pos = 625 ^ 625;
      int index = start;
      while (pos < chars.length) {
         char length = chars[pos];
         pos++;
         table[index] = new String(chars, pos, length).intern();
         pos += length;
         ++index;
      }
   }

   static {
      // Fills the table at class initialisation, before execute or countdown read it.
      ReconnectTask.fillStringTable("", 861 - 481 ^ 189 ^ (46793 - 150 ^ 11), ReconnectTask.strings, 1440 - 925 - (939 ^ 632) ^ (305 - 114 ^ 143));
      int i = (33 ^ 20335) << (406 ^ 390) | 912 ^ 8962;
   }
}
