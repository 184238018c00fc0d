package dorrara;

public final class ResumeGameAction implements Action {
   private BaseScreen screen;

   public ResumeGameAction(BaseScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      BaseScreen current;
      CommandMenu menu;
      InputZone input = (menu = (current = this.screen).menu).owner.layout.input;
      input.focus();
      Game.resumeGame();
   }

   private static int indexToValue(int value) {
      switch (value) {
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
