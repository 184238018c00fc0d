package dorrara;

/**
 * Sends one four-field message about a sprite through the shared ServerSender: its objectId, a
 * fixed code byte, the stored index and a zero short. The Board argument is ignored; item and
 * index are captured at construction, and index is cast to byte, so values above 127 wrap to
 * negatives.
 */
public final class ItemActionCommand implements Action {
    private final WalkingSprite item;
    private final int index;
      public ItemActionCommand(Board game, WalkingSprite item, int index) {
            this.item = item;
            this.index = index;
      }
      public final void execute() {
            ServerSender.getInstance().sendFourFields(this.item.objectId, (byte) (625 - 294 ^ 0x14b), (byte)this.index, (short) (0x2ed ^ 0x2ed));
      }
    private static int selectFlag(int index) {
        switch (index) {
            case 1:
                return (657 - 656) ^ 0x0;
            case 2:
                return (0x223 ^ 0x221) ^ 0x0;
            case 3:
                return (0x3d5 ^ 0x3d6) ^ 0x0;
            case 4:
                return (0x368 ^ 0x36c) ^ 0x0;
            case 5:
                return (0x184 ^ 0x181) ^ 0x0;
            default:
                return (302 - 302) ^ 0x0;
        }
    }
}
