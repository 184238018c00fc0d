/*
 * Action that sends the chosen item id to the server and then closes the current popup.
 */
package dorrara;

public final class SelectItemTask implements Action {

    private Camera owner;
    private final int itemId;

    public SelectItemTask(Camera owner, int itemId) {
        this.owner = owner;
        this.itemId = itemId;
    }

    @Override
	public final void execute() {
        // itemId goes as the first argument with 1 as the second; Game.popup is cleared only after
        // this call returns, so an exception here would leave the popup open.
        ServerSender.getInstance().sendByteThenShort(this.itemId, 694 - 693);
        Game.popup = null;
    }

    private static int selectConstant(final int i) {
        switch (i) {
        case 1:
            return 388 - 381 ^ 6;
        case 849 - 847:
            return 669 - 361 ^ 0x136;
        case 800 - 797:
            return 560 - 255 ^ 0x132;
        case 0x1f6 ^ 0x1f2:
            return 613 - 317 ^ 0x12c;
        case 5:
            return 737 - 325 ^ 0x199;
        default:
            return 218 - 218;
        }
    }
}
