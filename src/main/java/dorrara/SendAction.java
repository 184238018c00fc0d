/*
 * Sends one request to the server carrying the hero's objectId as an int and the byte 2. The Board
 * given to the constructor is not kept.
 */
package dorrara;

public final class SendAction implements Action {
    public SendAction(Board game) {
    }

    public final void execute() {
        ServerSender.getInstance().sendByteIntB((int) Game.world.hero.objectId, (byte) (0x1b9 ^ 0x1bb));
    }

    /**
     * Returns its argument for 1 through 5 and 0 otherwise.
     */
    private static int mapKind(int kind) {
        switch (kind) {
            case 1: return 598 - 214 ^ 0x181;
            case 2: return 475 - 330 ^ 0x93;
            case 3: return 751 - 748;
            case 4: return 420 - 159 ^ 0x101;
            case 5: return 789 - 450 ^ 0x156;
        }
        return 0x2e3 ^ 0x2e3;
    }
}
