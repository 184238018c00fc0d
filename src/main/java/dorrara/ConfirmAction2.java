/*
 * Action that reports an item's gold value to the server through sendByteOnly and then calls
 * Game.refresh.
 */
package dorrara;

public final class ConfirmAction2 implements Action {

    private final ItemData target;

    public ConfirmAction2(final UnitSelectAction unitSelectAction, final ItemData target) {
        this.target = target;
    }

    public final void execute() {
        // goldValue is cast to int before sending, and the send is issued before Game.refresh
        // runs.
        ServerSender.getInstance().sendByteOnly((int) this.target.goldValue);
        Game.refresh();
    }

    private static int pickValueG(int key) {
        switch (key) {
            case 1:
                return 1;
            case 2:
                return 12 - 10;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            default:
                return 0;
        }
    }
}
