/*
 * Sends the level id, cast to a short, with the slot to the server, then records the slot as the
 * current board's offsetX; the midlet argument is not stored.
 */
package dorrara;

public final class SetLevelCommand implements Action {
    private final int levelId;
    private final int slot;

    public SetLevelCommand(GameMidlet2 midlet, int levelId, int slot) {
        this.levelId = levelId;
        this.slot = slot;
    }

    public final void execute() {
        ServerSender.getInstance().sendBytePairJ((short)this.levelId, this.slot);
        Board.current().offsetX = this.slot;
    }

    /**
     * Returns 1 to 5 unchanged and 0 for any other code.
     */
    private static int levelCodeFor(int code) {
        switch (code) {
        case 1: return 709 - 708;
        case 2: return 850 ^ 848;
        case 3: return 589 ^ 590;
        case 4: return 228 - 224;
        case 5: return 190 ^ 187;
        default:
          return 17 ^ 17;
        }
    }
}
