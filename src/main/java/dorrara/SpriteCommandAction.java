/*
 * Action that, when run, sends the server a two-byte message made of code 3 and the widget's
 * object id, then refreshes the game screen.
 */
package dorrara;

public final class SpriteCommandAction implements Action {
   private SelectionPanel panel;
   private final BaseSprite widget;

   public SpriteCommandAction(SelectionPanel panel, BaseSprite widget) {
      this.panel = panel;
      this.widget = widget;
   }

   public final void execute() {
      SelectionPanel current;
      // The object id is cast to a byte, so only its low 8 bits travel; an id of 200 arrives as
      // -56.
      ServerSender.getInstance().sendByteByte((byte)3, (byte)this.widget.objectId);
      Game.refresh();
   }

   private static int indexToLevel(int value) {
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
