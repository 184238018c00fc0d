/*
 * Action that appends an item to the board's inventory, empties the tray slot it came from and
 * clears the selection.
 */
package dorrara;

public final class TrayItemReturnAction implements Action {
   private Board list;
   private final Item item;

   public TrayItemReturnAction(Board list, Item item) {
      this.list = list;
      this.item = item;
   }

   /**
    * The slot is emptied through selectedIndex before setSelection(-1) clears it, so these steps must
    * keep this order.
    */
   public final void execute() {
      this.list.inventory.addElement(this.item);
      // The selected slot indexes the array getTray returns, so a selection of -1 here would
      // throw.
      Board.getTray(this.list)[this.list.selected] = null;
      this.list.setSelection(-1);
   }

   private static int lookupIndex(int value) {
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
         return 0;
      }
   }
}
