package dorrara;

// Action that records the unit's code in the history.
public final class DisplayUpdateAction implements Action {

    public DisplayUpdateAction(Camera game) {
        this.game = game;
    }

    public final void execute() {
        ServerSender.getInstance().record(this.game.focus.objectId, (byte) 0, false);
    }

    private Camera game;

    private static int indexToPriority(int idx) {
        switch (idx) {
            case 0: return 0;
            case 1: return 1;
            case 2: return 2;
            case 3: return 3;
            case 4: return 4;
            case 5: return 5;
        }
        return 0;
    }
}
