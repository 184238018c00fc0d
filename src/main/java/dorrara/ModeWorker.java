/*
 * Keeps a code index for each of three quick-button rows in shared static fields. As a menu Action
 * it advances one row's index, saves the stats and runs MenuTask(3); as a Thread it starts the
 * helper that the row's current code names.
 */
package dorrara;

import java.util.Vector;

// The function behind the three on-screen quick buttons (MenuHelper). Each row holds a code:
// 0 hides the button, any other code names the helper it toggles, values/hints are its label.
public final class ModeWorker extends Thread implements Action {
   public static String[] values = new String[3];
   public static String[] hints = new String[3];
   public static int levelOne;
   public static int levelTwo;
   public static int levelThree;
   private int row;

   public ModeWorker(int row) {
      this.row = row;
   }

   // One entry per row: choosing it assigns the next code to that row's button.
   public static Vector buildItems() {
      Vector items = new Vector();
      items.addElement(new MenuItem(values[levelOne] + hints[levelOne], new ModeWorker(1)));
      items.addElement(new MenuItem(values[levelTwo] + hints[levelTwo], new ModeWorker(2)));
      items.addElement(new MenuItem(values[levelThree] + hints[levelThree], new ModeWorker(3)));
      return items;
   }

   public final void execute() {
      if (row == 1) {
         // The index wraps by values.length, so with three entries an index of 2 goes back to 0;
         // any row other than 1 or 2 is treated as row 3.
         levelOne = (levelOne + 1) % values.length;
      } else if (row == 2) {
         levelTwo = (levelTwo + 1) % values.length;
      } else {
         levelThree = (levelThree + 1) % values.length;
      }
      RecordStoreHelper.saveStats();
      new MenuTask(3).execute();
   }

   // A press on the button of the row runs the helper its code names.
   public final void run() {
      // row is 1-based while codeFor takes a 0-based index; codes other than 1 and 2 start
      // nothing.
      switch (MenuHelper.codeFor(row - 1)) {
         case 1:
            new AutoKeyPresser().execute();
            break;
         case 2:
            new MenuLoader().execute();
            break;
      }
   }
}
