package dorrara;

public final class ReloadTask implements Action {
   private Game2 owner;

   public ReloadTask(Game2 ctrl) {
      this.owner = ctrl;
   }

   public final void execute() {
      this.owner.reload();
   }

   private static int lookupValue(int key) {
      switch(key) {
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
