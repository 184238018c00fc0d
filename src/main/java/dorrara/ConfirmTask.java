/*
 * When the hero has a selected item, this Action either asks the player to confirm or shows a
 * message. If Actor.isReady() holds, it opens a confirm dialog with NavigateAction on accept and
 * ClearSelectionAction2 on decline, both bound to this task. Otherwise it picks one of two
 * messages by the current tab's order value. The static initializer fills the strings once through
 * decodeStrings.
 */
package dorrara;

public final class ConfirmTask implements Action {
   private Board owner;
   private static final String[] strings = new String[6];

   public ConfirmTask(Board owner) {
      this.owner = owner;
   }

   public final void execute() {
      // With no selected item the task does nothing at all.
      if (Game.world.hero.selectedItem != null) {
         if (Actor.isReady()) {
            // The prompt joins strings[0], the digit 0, then strings[1] to strings[3].
            Game.showConfirm(new StringBuffer(strings[0]).append(0).append(strings[1]).append(strings[2]).append(strings[3]).toString(), new NavigateAction(this), new ClearSelectionAction2(this));
         } else {
            // strings[5] appears only when the order entry for the current tab is 21; any other
            // value gives strings[4].
            Game.showMessage(Board.order[Board.tab] != 21 ? strings[4] : strings[5]);
         }
      }
   }

   private static int indexOrZero(int i) {
      switch(i) {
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

   // Unpacks length-prefixed strings from data into target, starting at slot start.
   private static void decodeStrings(String data, int key, String[] target, int start) {
      char[] chars = data.toCharArray();

      for(int i = 0; i < chars.length; ++i) {
         int mask;
         // Each char is XORed with key and one of seven masks chosen by position mod 7, so the
         // pattern repeats every seven chars.
         switch(i % 7) {
         case 0:
            mask = 62166;
            break;
         case 1:
            mask = 49363;
            break;
         case 2:
            mask = 53996;
            break;
         case 3:
            mask = 34490;
            break;
         case 4:
            mask = 52922;
            break;
         case 5:
            mask = 52892;
            break;
         default:
            mask = 21266;
            break;
         }

         chars[i] ^= key ^ mask;
      }

      // After unmasking, each record is a length char followed by that many chars. For example,
      // 2,a,b,1,c yields "ab" at slot start and "c" at start+1. Too few slots in target, or a
      // length running past the end, throws an index exception.
      int pos = 0;
      int slot = start;
      while(pos < chars.length) {
         char length = chars[pos];
         ++pos;
         target[slot] = new String(chars, pos, length).intern();
         pos += length;
         ++slot;
      }
   }

   static {
      decodeStrings("", 4848, strings, 0);
      int marker = 15138 << 16 | 27202;
   }
}
