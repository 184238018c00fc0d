/*
 * Sends one packet for a sprite through sendFourFields: its objectId, a fixed 0 byte, the given
 * value as a byte and a fixed 0 short.
 */
package dorrara;

public final class SendPacketAction
implements Action {
    private final BaseSprite sprite;
    private final int value;

    /**
     * The board argument is accepted but not stored.
     */
    public SendPacketAction(Board board, BaseSprite sprite, int value) {
        this.sprite = sprite;
        this.value = value;
    }

    @Override
    public final void execute() {
        // The byte cast keeps only the low 8 bits, so 300 is sent as 44.
        ServerSender.getInstance().sendFourFields(this.sprite.objectId, (byte)0, (byte)this.value, (short)0);
    }

    private static int indexOrZero(int value) {
        switch (value) {
            case 1: {
                return 1;
            }
            case 2: {
                return 2;
            }
            case 3: {
                return 3;
            }
            case 4: {
                return 4;
            }
            case 5: {
                return 5;
            }
            default: {
                return 0;
            }
        }
    }
}
