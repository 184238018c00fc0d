package dorrara;

public final class RefreshAction8 implements Action {
   private LoginScreen screen;

   public RefreshAction8(LoginScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      this.screen.register();
   }
}
