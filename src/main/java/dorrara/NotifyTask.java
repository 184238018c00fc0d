/*
 * Sends the target actor's name together with the current text of the game's text panel as one
 * string pair, then closes the dialog.
 */
package dorrara;

public final class NotifyTask implements Action {
    private final Object target;

    public NotifyTask(ItemListPanel panel, Object target) {
        this.target = target;
    }

    public final void execute() {
        // target is stored as Object and cast here, so anything other than an Actor throws
        // ClassCastException.
        ServerSender.getInstance().sendStringPairB(((Actor) target).name, Game.textPanel.layout.getText());
        Game.closeDialog();
    }

    private static int boundedIndex(int i) {
        switch (i) {
            case 1:
                return 0x3b4 ^ 0x3b5;
            case 2:
                return 292 - 290;
            case 3:
                return 252 - 3 ^ 0xfa;
            case 4:
                return 0x37f ^ 0x37b;
            case 5:
                return 480 - 160 ^ 0x145;
            default:
                return 337 - 290 ^ 0x2f;
        }
    }
}
