/*
 * Builds an action that sends byte 2 through the ServerSender singleton and then resets the shared
 * Game.world state.
 */
package dorrara;

public final class ActivateAction implements Action {
    private ItemPanelState context;

    public ActivateAction(ItemPanelState context) {
        this.context = context;
    }

    @Override
    public final void execute() {
        // The byte goes out before the local reset, so the server is told first.
        ServerSender.getInstance().sendByte((byte) 2);
        Game.world.reset();
    }

    private static int caseValue(int value) {
        switch (value) {
            case 1: return 1;
            case 2: return 2;
            case 3: return 3;
            case 4: return 4;
            case 5: return 5;
            default: return 0;
        }
    }
}
