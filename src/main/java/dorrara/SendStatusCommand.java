package dorrara;

/**
 * Sends a two-byte message naming the camera's current target: a fixed code byte and the target's
 * objectId cast to byte, so ids above 127 wrap to negatives.
 */
public final class SendStatusCommand implements Action {
    private Camera owner;

    public SendStatusCommand(Camera owner) {
        this.owner = owner;
    }

    public final void execute() {
        // With no target nothing is sent, so the command does nothing rather than failing on null.
        if (this.owner.target != null) {
            BaseSprite sprite = this.owner.target;
            ServerSender.getInstance().sendByteByte((byte) (329 - 290 ^ 0x26), (byte) sprite.objectId);
        }
    }
    private static int selectFlag(int index) {
        switch (index) {
            case 1:
                return (270 - 269) ^ 0x0;
            case 2:
                return (643 - 641) ^ 0x0;
            case 3:
                return (646 - 371 ^ 0x110) ^ 0x0;
            case 4:
                return (573 - 569) ^ 0x0;
            case 5:
                return (618 - 613) ^ 0x0;
            default:
                return (342 - 270 ^ 0x48) ^ 0x0;
        }
    }
}
