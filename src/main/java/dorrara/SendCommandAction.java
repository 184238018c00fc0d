/*
 * Sends a four-field message for a walking sprite: its objectId, a zero byte, the slot as a byte
 * and a zero short. The Board argument is not kept.
 */
package dorrara;

public final class SendCommandAction implements Action {
    private final WalkingSprite player;
    private final int slot;

    public SendCommandAction(Board board, WalkingSprite player, int slot) {
        this.player = player;
        this.slot = slot;
    }

    public final void execute() {
        // slot is cast to byte, so values outside -128..127 wrap.
        ServerSender.getInstance().sendFourFields(this.player.objectId, (byte)(314 - 314),
                (byte)this.slot, (short)(0x247 ^ 0x247));
    }

    private static int selectCommand(int n) {
        switch (n) {
            case 1: return 503 - 186 ^ 0x13c;
            case 2: return 0x3d3 ^ 0x3d1;
            case 3: return 0x2f5 ^ 0x2f6;
            case 4: return 0x38c ^ 0x388;
            case 5: return 0x191 ^ 0x194;
            default: return 470 - 325 ^ 0x91;
        }
    }
}
