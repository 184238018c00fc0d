package dorrara;

/**
 * Sends one fixed single-byte message through the shared ServerSender and then clears client
 * state, first the static Game state and then the world; the Bootstrapper passed to the
 * constructor is ignored and nothing is stored, so every instance behaves the same.
 */
public final class GameStartCommand implements Action {
    public GameStartCommand(Bootstrapper bootstrapper) {
    }

    public final void execute() {
        ServerSender.getInstance().sendByte((byte) (275 - 6 ^ 0x10c));
        Game.resetState();
        Game.world.reset();
    }
    private static int selectFlag(int index) {
        switch (index) {
            case 1:
                return (0x341 ^ 0x340) ^ 0x0;
            case 2:
                return (0x65 ^ 0x67) ^ 0x0;
            case 3:
                return (691 - 411 ^ 0x11b) ^ 0x0;
            case 4:
                return (694 - 690) ^ 0x0;
            case 5:
                return (298 - 272 ^ 0x1f) ^ 0x0;
            default:
                return (895 - 895) ^ 0x0;
        }
    }
}
