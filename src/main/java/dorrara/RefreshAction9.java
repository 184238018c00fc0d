package dorrara;

public final class RefreshAction9 implements Action {
   public RefreshAction9(LoginScreen screen) {
   }

   public final void execute() {
      Game.refresh();
   }
}
