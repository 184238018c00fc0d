/*
 * Action that resets the owner of its ServerConnectAction and then refreshes the game.
 */
package dorrara;

public final class ReturnToMenuAction3 implements Action {
   private ServerConnectAction controller;

   public ReturnToMenuAction3(ServerConnectAction controller) {
      this.controller = controller;
   }

   public final void execute() {
      this.controller.owner.reset();
      Game.refresh();
   }
}
