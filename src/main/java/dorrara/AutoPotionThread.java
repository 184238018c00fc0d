/*
 * Auto-potion feature in which one class serves as both the menu action and the polling thread.
 * Each instance's state picks what execute does: 1 builds the settings menu, 2 cycles the on/off
 * status and starts the thread when it turns on, 3 and 4 cycle the hp and mp modes, 5 opens a
 * number input, and 6 checks that input into speed. run loops while status is set, using items 93
 * to 96 when hp or mp falls under the SidePanelScreen limits. All settings are statics, so every
 * instance and the running thread share them.
 */
package dorrara;

import java.util.Vector;

public final class AutoPotionThread extends Thread implements Action {
   private int state;
   // Index into statusLabels; the worker thread runs while it is non-zero.
   public static int status;
   // Index into modeLabels choosing which of items 93 and 94 are used.
   public static int hpMode;
   // Index into modeLabels choosing which of items 95 and 96 are used.
   public static int mpMode;
   // Divides the 350 ms polling interval; set between 1 and 5.
   public static long speed;
   public static String[] statusLabels;
   private static String[] modeLabels;
   private static final String[] strings = new String[15];

   static {
      decode("", 64323, strings, 0);
      status = 625 - 183 ^ 0x1ba;
      hpMode = 343 - 343;
      mpMode = 0x2c8 ^ 0x2c8;
      speed = 1L;
      statusLabels = new String[504 - 352 ^ 0x9a];
      statusLabels[0x293 ^ 0x293] = strings[10];
      statusLabels[709 - 409 ^ 0x12d] = strings[11];
      modeLabels = new String[0xd8 ^ 0xdb];
      modeLabels[0xef ^ 0xef] = strings[12];
      modeLabels[647 - 646] = strings[13];
      modeLabels[216 - 159 ^ 0x3b] = strings[14];
   }

   private static String statusLabel() {
      // Prefix text plus the label of the current status; it is the text of the first settings row
      // and of the single entry createMenu returns.
      return strings[0] + statusLabels[status];
   }

   public static String summary() {
      return strings[1] + modeLabels[hpMode] + strings[2] + statusLabels[status];
   }

   private AutoPotionThread(int state) {
      this.state = state;
   }

   public static Vector createMenu() {
      Vector v = new Vector();
      // The entry's action is state 1, which opens the settings submenu.
      v.addElement(new MenuItem(statusLabel(), new AutoPotionThread(854 - 853)));
      return v;
   }

   @Override
   public final void execute() {
      switch (state) {
      case 1: {
         Vector s = new Vector();
         // Each row gets a new instance whose state is that row's action: 2 for status, 3 for hp
         // mode, 4 for mp mode and 5 for speed.
         s.addElement(new MenuItem(statusLabel(), new AutoPotionThread(2)));
         s.addElement(new MenuItem(strings[3] + modeLabels[hpMode], new AutoPotionThread(3)));
         s.addElement(new MenuItem(strings[4] + modeLabels[mpMode], new AutoPotionThread(4)));
         s.addElement(new MenuItem(strings[5] + speed, new AutoPotionThread(5)));
         Game.menu.setItems(s, 3);
         return;
      }
      case 2:
         // The status wraps to 0 after the last label, and the thread is started only when it
         // lands on 1; a return to 0 ends the loop in run.
         if ((status += 1) >= statusLabels.length) status = 0;
         Game.refresh();
         if (status == 1) start();
         return;
      case 3: {
         // The highlighted row is saved before the menu is rebuilt and put back afterwards, so the
         // cursor stays on the row just changed.
         int laste = Game.menu.selected;
         if ((hpMode += 1) >= modeLabels.length) hpMode = 0;
         // The new mode is saved before the menu is rebuilt with its label.
         RecordStoreHelper.saveStats();
         new AutoPotionThread(1).execute();
         Game.menu.selected = laste;
         Game.menu.refreshScroll();
         return;
      }
      case 4: {
         int laste = Game.menu.selected;
         if ((mpMode += 1) >= modeLabels.length) mpMode = 0;
         RecordStoreHelper.saveStats();
         new AutoPotionThread(1).execute();
         Game.menu.selected = laste;
         Game.menu.refreshScroll();
         return;
      }
      case 5:
         Board.getInstance().close();
         // The Board is closed first; the text input's confirm action is state 6.
         Game.textPanel.setup(strings[5] + speed, new AutoPotionThread(6), 1, 10, true);
         Game.popup = Game.textPanel;
         return;
      case 6:
         try {
            String s = Game.textPanel.layout.getText();
            // Empty text, a value outside 1 to 5, and text that parseInt rejects (caught below)
            // each show their own message and leave speed unchanged.
            if (s.equals("")) {
               Game.showMessage(strings[6]);
               return;
            }
            int q = Integer.parseInt(s);
            if (q <= 0 || q > 5) {
               Game.showMessage(strings[7]);
               return;
            }
            // The value divides the 350 ms poll: 5 gives 70 ms between checks, and 1 gives 350 ms.
            speed = q;
            Game.showMessage(strings[8] + Game.formatNumber((long) q));
            Game.popup = null;
            new AutoPotionThread(1).execute();
            // After a valid entry the settings menu is rebuilt with its cursor on the first row.
            Game.menu.selected = 0;
            return;
         } catch (Exception e) {
            Game.showMessage(strings[9]);
            return;
         }
      default:
         return;
      }
   }

   /**
    * Polls the player's stats while the status is on and uses items 93 to 96
    * when the values drop below the percentages set in SidePanelScreen.
    */
   @Override
   public final void run() {
      // Clearing status to 0 ends the loop after the current sleep, which stops the thread.
      while (status != 0 && status < statusLabels.length) {
         switch (status) {
         case 1:
            // Items are used only while the hero is alive and the world, the in-game menu or the
            // Board is the current screen.
            if (status == 1 && Game.world.hero.hp > 0
                  && (Game.currentScreen == Game.world || Game.currentScreen == InGameMenuScreen.getInstance()
                        || Game.currentScreen == Board.getInstance())) {
               Delay.sleep(1L);
               // The limit divides before it multiplies: maxHp 250 and valueA 50 give 250 / 100 *
               // 50 = 100, and a maxHp below 100 gives 0. An item is used only while more than one
               // is held. Mode 0 uses items 94 and 96, mode 1 uses items 93 and 95, and mode 2
               // uses all four, with 94 and 96 tried first.
               if ((hpMode == 2 || hpMode == 0)
                     && Game.world.hero.hp < Game.world.hero.maxHp / 100 * SidePanelScreen.valueA
                     && Game.world.hero.itemCounts[94] > 1) {
                  Game.world.useItem(94);
               }
               if ((mpMode == 2 || mpMode == 0)
                     && Game.world.hero.mp < Game.world.hero.maxMp / 100 * SidePanelScreen.valueB
                     && Game.world.hero.itemCounts[96] > 1) {
                  Game.world.useItem(96);
               }
               if ((hpMode == 2 || hpMode == 1)
                     && Game.world.hero.hp < Game.world.hero.maxHp / 100 * SidePanelScreen.valueA
                     && Game.world.hero.itemCounts[93] > 1) {
                  Game.world.useItem(93);
               }
               if ((mpMode == 2 || mpMode == 1)
                     && Game.world.hero.mp < Game.world.hero.maxMp / 100 * SidePanelScreen.valueB
                     && Game.world.hero.itemCounts[95] > 1) {
                  Game.world.useItem(95);
               }
            }
            break;
         default:
            break;
         }
         try {
            // Within this class speed starts at 1 and is set only after the 1 to 5 check, so the
            // divisor here is at least 1.
            Thread.sleep(350L / speed);
         } catch (Exception e) {
         }
      }
   }

   // Returns the value for 1 to 5, else 0.
   private static int valueOrZero(int k) {
      switch (k) {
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

   // Decodes the packed string table: each entry is a length char followed by its chars.
   private static void decode(String s, int k, String[] n, int p) {
      char[] b = s.toCharArray();
      for (int i = 0; i < b.length; i++) {
         int mask;
         switch (i % 7) {
         case 0:
            mask = 35795;
            break;
         case 1:
            mask = 56812;
            break;
         case 2:
            mask = 54689;
            break;
         case 3:
            mask = 38338;
            break;
         case 4:
            mask = 14245;
            break;
         case 5:
            mask = 39613;
            break;
         default:
            mask = 54237;
            break;
         }
         // Each char is XORed with the seed k combined with one of seven masks, chosen by position
         // mod 7.
         b[i] ^= k ^ mask;
      }
      int o = 0;
      while (o < b.length) {
         char l = b[o];
         o++;
         // Each string is interned and written to the next slot, counting up from p.
         n[p] = new String(b, o, l).intern();
         o += l;
         p++;
      }
   }
}
