/*
 * Each run builds a fresh item list and hands it to Game.menu.setItems along with 3.
 */
package dorrara;

// Helper submenu entry: opens the event quick-join menu built by MenuTask.buildMenuItems().
public final class ExtraMenuAction implements Action {
   public ExtraMenuAction() {
   }

   public final void execute() {
      Game.menu.setItems(MenuTask.buildMenuItems(), 3);
   }
}
