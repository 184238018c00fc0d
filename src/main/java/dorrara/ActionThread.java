/*
 * Offers a one-entry menu whose action (mode 1) replaces the game menu's items with four more
 * actions (modes 2 to 5). Each of those runs on its own thread. It makes sure the hero holds item
 * 25, uses it, waits for a target id, then shows a message and sends that id with a code that
 * depends on the mode. World and hero come from shared Game state and are checked again after each
 * wait, since either may become null.
 */
package dorrara;

import java.util.Vector;

public final class ActionThread extends Thread implements Action {
   /**
    * Chooses the behaviour: 1 opens the submenu, while 2 to 5 each pick a server code and label in
    * run.
    */
   private int mode;
   private static final String[] strings;

   public ActionThread(int mode) {
      this.mode = mode;
   }

   public static Vector buildMenu() {
      Vector menu;
      (menu = new Vector()).addElement(new MenuItem(strings[0], new ActionThread(1)));
      return menu;
   }

   @Override
   public final void execute() {
      // The expression evaluates to 1 (140 ^ 141), the mode that buildMenu assigns.
      if(this.mode == (455 - 315 ^ 141)) {
         Vector menu;
         (menu = new Vector()).addElement(new MenuItem(strings[1], new ActionThread(1000 - 998)));
         menu.addElement(new MenuItem(strings[2], new ActionThread(3)));
         menu.addElement(new MenuItem(strings[3], new ActionThread(4)));
         menu.addElement(new MenuItem(strings[4], new ActionThread(5)));
         if(Game.menu != null) {
            Game.menu.setItems(menu, 3);
         }
      } else if(this.mode >= 2 && this.mode <= 5) {
         // Switches to the world screen first when another screen is showing.
         if(Game.currentScreen != Game.world && Game.world != null) {
            Game.world.execute();
         }

         // The polling in run happens on this new thread, so the caller is not blocked.
         this.start();
      }

   }

   @Override
   public final void run() {
      int code;
      String label;
      // Maps mode to code as 2→3, 3→2, 4→0, 5→1; any other mode returns without sending.
      if(this.mode == 2) {
         code = 3;
         label = strings[5];
      } else if(this.mode == 3) {
         code = 2;
         label = strings[6];
      } else if(this.mode == 4) {
         code = 0;
         label = strings[7];
      } else {
         if(this.mode != 5) {
            return;
         }

         code = 1;
         label = strings[8];
      }

      try {
         if(Game.world == null || Game.world.hero == null) {
            return;
         }

         // When slot 25 is empty, sends byte 6 and then polls every 50 ms until the count turns
         // positive or the world or hero disappears.
         if(Game.world.hero.itemCounts[25] <= 0) {
            ServerSender.getInstance().sendByteOnly(6);

            while(Game.world != null && Game.world.hero != null && Game.world.hero.itemCounts[25] <= 0) {
               Delay.sleep(50L);
            }
         }

         if(Game.world == null || Game.world.hero == null) {
            return;
         }

         if(Game.world.hero.itemCounts[25] > 0) {
            Game.world.useItem(25);

            while(Game.world != null && Game.world.hero != null && Game.world.hero.targetId == 0) {
               Delay.sleep(50L);
            }
         }

         if(Game.world == null || Game.world.hero == null || Game.world.hero.targetId == 0) {
            return;
         }

         // Truncated to short; for example, a targetId of 70000 becomes 4464.
         short targetId = (short) Game.world.hero.targetId;
         Game.showMessage(new StringBuffer(strings[9]).append(targetId).append(strings[10]).append(label).toString());
         ServerSender.getInstance().sendShortByteSwapC(code, targetId);
         // Any exception thrown during the waits or sends is swallowed, so the thread ends
         // quietly.
         return;
      } catch (Exception e) {
      }
   }

   /**
    * Returns 1 to 5 unchanged and any other value as 0.
    */
   private static int indexFor(int value) {
      switch(value) {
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
         return 251 ^ 251;
      }
   }

   // Decodes length-prefixed strings from an XOR-masked character block into the target array.
   private static void decodeStrings(String data, int key, String[] target, int start) {
      char[] chars = data.toCharArray();
      for(int pos = 0; pos < chars.length; ++pos) {
         int mask;
         switch(pos % 7) {
         case 0:
            mask = 0xdec1;
            break;
         case 1:
            mask = 0xe253;
            break;
         case 2:
            mask = 0x542e;
            break;
         case 3:
            mask = 5072;
            break;
         case 4:
            mask = 0x84a6;
            break;
         case 5:
            mask = 0x556e;
            break;
         default:
            mask = 0xf1ca;
         }

         // Each char is XORed with the key and one of seven masks chosen by its position modulo 7.
         chars[pos] ^= key ^ mask;
      }

      int pos = 0;
      int index = start;
      // Reads records, each made of one length char followed by that many chars, and stores each
      // at the next target index.
      while(pos < chars.length) {
         char length = chars[pos];
         ++pos;
         target[index] = new String(chars, pos, length).intern();
         pos += length;
         ++index;
      }

   }

   static {
      decodeStrings("", 20281, strings = new String[11], 0);
   }
}
