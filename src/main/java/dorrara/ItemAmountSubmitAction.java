/*
 * Reads a typed amount from the game's text panel, checks it, and asks for confirmation before
 * acting on the selected item. execute parses the panel text as an int and closes the dialog. A
 * negative amount, or an item that is flagged or still cooling down, gets a message instead.
 * Otherwise it shows a confirm prompt carrying a PlaySoundAction built from this action, the item
 * and the amount. The item comes from the tab list of the MenuScreen held by the
 * SetDefaultPageTask target, and any exception closes the dialog and shows a fallback message.
 */
package dorrara;

import java.util.Vector;

public final class ItemAmountSubmitAction implements Action {
   private SetDefaultPageTask target;
   private static final String[] strings;

   public ItemAmountSubmitAction(SetDefaultPageTask target) {
      this.target = target;
   }

   public final void execute() {
      try {
         String text = Game.textPanel.layout.getText();
         // Non-numeric or empty text throws NumberFormatException here, which the catch turns into
         // a closed dialog plus strings[4].
         int amount = Integer.parseInt(text);
         // The dialog is closed before any check, so every later return leaves it closed.
         Game.closeDialog();
         if(amount < 0) {
            Game.showMessage(strings[0]);
            return;
         }

         MenuScreen page = this.target.state;
         Item item;
         // The item is the page's selection inside the tabItems vector for that page's tab; a bad
         // index throws into the catch. The item is rejected when Item.isFlagged holds for entry 9
         // of its info values or its cooldown is above zero.
         if(Item.isFlagged((item = (Item)((Vector)MenuScreen.tabItems.elementAt(MenuScreen.getTabIndex(page))).elementAt(this.target.state.selection)).getItemInfo().values[9]) || item.cooldown > 0) {
            Game.showMessage(strings[1]);
            return;
         }

         // The prompt text is strings[2] + amount + strings[3]; the PlaySoundAction carries the
         // item and amount forward to whatever confirming does.
         Game.showConfirm(new StringBuffer(strings[2]).append(amount).append(strings[3]).toString(), new PlaySoundAction(this, item, amount));
         return;
      } catch (Exception e) {
         Game.closeDialog();
         Game.showMessage(strings[4]);
      }
   }

   /**
    * Maps 1 through 5 to themselves and every other value to 0 (103 ^ 103).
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
         return 103 ^ 103;
      }
   }

   // Decodes length-prefixed strings from an XOR-masked character block into the target array.
   private static void decodeStrings(String data, int key, String[] target, int start) {
      char[] chars = data.toCharArray();
      for(int pos = 0; pos < chars.length; ++pos) {
         int mask;
         switch(pos % 7) {
         case 0:
            mask = 17717;
            break;
         case 1:
            mask = 6456;
            break;
         case 2:
            mask = 44630;
            break;
         case 3:
            mask = 45461;
            break;
         case 4:
            mask = 35645;
            break;
         case 5:
            mask = 39318;
            break;
         default:
            mask = 52846;
         }

         chars[pos] ^= key ^ mask;
      }

      // Second pass: each entry starts with a char giving its length, and index advances once per
      // entry, so the block may not hold more entries than target has room for from start.
      int pos = 0;
      int index = start;
      while(pos < chars.length) {
         char length = chars[pos];
         ++pos;
         target[index] = new String(chars, pos, length).intern();
         pos += length;
         ++index;
      }

   }

   static {
      decodeStrings("", 52921, strings = new String[5], 878 - 659 - (632 - 413));
   }
}
