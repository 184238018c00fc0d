/*
 * Forwards execution to the register method of the login screen it holds.
 */
package dorrara;

public final class RegisterAction implements Action {
   private LoginScreen screen;

   public RegisterAction(LoginScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      this.screen.register();
   }
}
