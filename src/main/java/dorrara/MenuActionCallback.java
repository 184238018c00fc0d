/*
 * Sends the chosen item's extraValue to the server as four ints, followed by 0 (149 ^ 0x95), -1
 * and 0, then calls Game.refresh.
 */
package dorrara;

public final class MenuActionCallback implements Action {
    private final Item target;

    public MenuActionCallback(ShowDialogTask task, Item target) {
        this.target = target;
    }

    public final void execute() {
        ServerSender.getInstance().sendIntsFour(this.target.extraValue, 292 - 143 ^ 0x95, 660 - 661, 772 - 772);
        Game.refresh();
    }

    /**
     * Returns index unchanged for 1 to 5, and 0 for anything else.
     */
    private static int lookupOrder(int index) {
        switch(index) {
            case 1:
                return 20 - 19;
            case 2:
                return 360 - 355 ^ 7;
            case 3:
                return 644 - 339 ^ 0x132;
            case 4:
                return 379 - 375;
            case 5:
                return 0xa6 ^ 0xa3;
            default:
                return 0x1bf ^ 0x1bf;
        }
    }
}
