/*
 * An action that sends the hero's object id and the current selection of the ItemInfoAction it
 * wraps through the ServerSender instance. It then clears the pointer through Game.clearPointer.
 */
package dorrara;

public final class SceneOpener implements Action {
   private ItemInfoAction scene;

   public SceneOpener(ItemInfoAction com) {
      this.scene = com;
   }

   public final void execute() {
      ServerSender.getInstance().sendBytePairB((int)Game.world.hero.objectId, this.scene.selection.selected);
      Game.clearPointer();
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
