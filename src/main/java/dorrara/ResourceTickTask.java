/*
 * Charges the hero priceOf(2) gold, sends the single value 2 through the shared ServerSender, then
 * calls Game.refresh. The gold is reached through the dialog's game.target.hero, while the refresh
 * goes through the static Game.
 */
package dorrara;

public final class ResourceTickTask implements Action {
    private ConfirmDialogAction holder;

    public ResourceTickTask(ConfirmDialogAction holder) {
        this.holder = holder;
    }
    public final void execute() {
        ConfirmDialogAction dialog = this.holder;
        // The subtraction comes first, so the local gold already includes the charge when the
        // message is sent and the refresh runs.
        dialog.game.target.hero.gold -= dialog.game.target.hero.priceOf((24 - 22));
        ConfirmDialogAction dialog3 = this.holder;
        ServerSender.getInstance().sendByteT(((178 - 134) ^ 0x2e));
        Game.refresh();
    }
private static int selectValue(int i) {
    switch (i) {
        case 1:
            return 0x1f6 ^ 0x1f7;
        case 2:
            return 0x3d0 ^ 0x3d2;
        case 3:
            return 356 - 161 ^ 0xc0;
        case 4:
            return 0x25d ^ 0x259;
        case 5:
            return 511 - 506;
    }
    return 0x381 ^ 0x381;
}
}
