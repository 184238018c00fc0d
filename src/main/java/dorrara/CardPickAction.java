/*
 * Action run when a card is picked from a menu: it sends the index that CardDrawScreen reports for
 * the menu entry's source to the server, then closes the menu.
 */
package dorrara;

public final class CardPickAction implements Action
{
    private MenuAction selection;

    public CardPickAction(final MenuAction selection) {
        this.selection = selection;
    }

    @Override
    public final void execute() {
        final MenuAction selection2;
        // Both values are cast to byte, so only the low eight bits of the selected index reach
        // ServerSender.
        ServerSender.getInstance().sendByteOptional((byte)1, (byte)CardDrawScreen.getSelectedIndex((selection2 = this.selection).source));
        Game.closeMenu();
    }

    /**
     * Returns 1 to 5 unchanged and 0 for any other value.
     */
    private static int valueFor(int n) {
        switch (n) {
            case 1: {
                n = 1;
                return n;
            }
            case 2: {
                n = 2;
                return n;
            }
            case 3: {
                n = 3;
                return n;
            }
            case 5: {
                n = 5;
                return n;
            }
            case 4: {
                n = 4;
                return n;
            }
            default: {
                n = 0;
                return n;
            }
        }
    }
}
