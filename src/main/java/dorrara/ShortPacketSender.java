/*
 * Sends the level of the player record selected in the ItemListPanel to the server. The level goes
 * out as a single short in a ByteStreamBuffer message, over the shared ServerSender's connection.
 */
package dorrara;

public final class ShortPacketSender implements Action {
   private ItemListPanel session;

   public ShortPacketSender(ItemListPanel session) {
      this.session = session;
   }

   public final void execute() {
      ServerSender sender = ServerSender.getInstance();
      // The static selectedIndex must be a valid position in this session's items. Otherwise
      // elementAt throws before anything is sent.
      short level = ((PlayerRecord)this.session.items.elementAt(ItemListPanel.selectedIndex)).level;
      ByteStreamBuffer message = new ByteStreamBuffer((byte)(54 - 458 ^ 423));

      try {
         message.getOutStream().writeShort(level);
      } catch (Exception e) {
         e.printStackTrace();
      }

      sender.connection.send(message);
   }

   /**
    * Returns 1 to 5 for inputs 1 to 5 and 0 otherwise.
    */
   private static int mapCodeToValue(int code) {
      switch(code) {
      case 1:
         return 372 - 371;
      case 2:
         return 309 - 307;
      case 3:
         return 731 - 728;
      case 4:
         return 326 - 43 ^ 287;
      case 5:
         return 733 - 728;
      default:
         return 219 - 219;
      }
   }
}
