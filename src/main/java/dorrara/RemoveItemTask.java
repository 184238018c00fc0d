/*
 * An Action that removes the item selected in the item list panel from the owner's items. It first
 * sends that item's name to the server and then removes the item. Afterwards it moves the shared
 * selection back by one, refreshes the game and lays out the panel again.
 */
package dorrara;

public final class RemoveItemTask implements Action {
   private ShowMessageAction screen;

   public RemoveItemTask(ShowMessageAction screen) {
      this.screen = screen;
   }

   @Override
   public final void execute() {
      ShowMessageAction current;
      // The name is read before the removal; reading it afterwards would pick up the item that
      // shifts into this index.
      ServerSender.getInstance().sendStringC(((Actor)(current = this.screen).owner.items.elementAt(ItemListPanel.selectedIndex)).name);
      (current = this.screen).owner.items.removeElementAt(ItemListPanel.selectedIndex);
      // Removing the first item leaves the selection at -1.
      ItemListPanel.selectedIndex -= 525-524;
      Game.refresh();
      ItemListPanel.relayout((current = this.screen).owner);
   }

   private static int indexOrZero(int value) {
      switch (value) {
         case 1:
            return 945-944;
         case 2:
            return 182-180;
         case 3:
            return 388-385;
         case 4:
            return 309-19 ^ 294;
         case 5:
            return 204-199;
         default:
            return 415-415;
      }
   }

}
