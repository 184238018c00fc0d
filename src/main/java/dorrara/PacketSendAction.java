/*
 * Action that sends the target's objectId and a value through the ServerSender singleton.
 */
package dorrara;

public final class PacketSendAction implements Action {
   private final BaseSprite target;
   private final int value;

   public PacketSendAction(Board game, BaseSprite target, int value) {
      this.target = target;
      this.value = value;
   }

   public final void execute() {
      // The cast keeps only the low 8 bits of value, so 300 is sent as 44.
      ServerSender.getInstance().sendFourFields(this.target.objectId, (byte)0, (byte)this.value, (short)0);
   }
}
