/*
 * Calls Game.refresh when run; the given login screen is not kept.
 */
package dorrara;

public final class RegisterCancelAction implements Action {
   public RegisterCancelAction(LoginScreen screen) {
   }

   public final void execute() {
      Game.refresh();
   }
}
