/*
 * Sends the choice made in an ItemAction's menu. execute sends the hero's object id, cast to int,
 * with the menu's selected index as a byte pair, then closes the menu.
 */
package dorrara;

public final class ItemPromptAction implements Action {
   private ItemAction action;

   public ItemPromptAction(ItemAction action) {
      this.action = action;
   }

   public final void execute() {
      ServerSender.getInstance().sendBytePairB((int)Game.world.hero.objectId, this.action.menu.selected);
      Game.closeMenu();
   }

   /**
    * Returns 1 through 5 unchanged, 0 otherwise.
    */
   private static int indexValue(int index) {
      switch(index) {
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
