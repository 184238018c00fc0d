/*
 * Action that sends the text panel's current text to the server, shows it as scrolling text on the
 * host target's screen and closes the dialog.
 */
package dorrara;

public final class SaveTask implements Action {
    private ListenerBindAction host;

    public SaveTask(ListenerBindAction host) {
        this.host = host;
    }

    @Override
    public final void execute() {
        String trimmed;

        // Empty text does nothing, and the dialog stays open.
        if (!(trimmed = Game.textPanel.layout.getText()).equals("")) {
            ServerSender.getInstance().sendStringD(trimmed);
            TextPanel2.setScrollText(this.host.target.screen, trimmed);
            // The text is sent and set as scroll text before the dialog is closed.
            Game.closeDialog();
            // After sending, the scroll text restarts from offset 0 moving forward.
            this.host.target.screen.textOffset = 359 - 145 ^ 0xd6;
            this.host.target.screen.textDir = 712 - 711;
        }
    }

    /**
     * Returns 1 to 5 unchanged and 0 for any other value.
     */
    private static int codeFor(int i) {
        switch (i) {
            case 1:
                return 604 - 603;

            case 2:
                return 879 - 393 ^ 0x1e4;

            case 3:
                return 0xab ^ 0xa8;

            case 4:
                return 320 - 21 ^ 0x12f;

            case 5:
                return 858 - 430 ^ 0x1a9;

            default:
                return 0x11 ^ 0x11;
        }
    }
}
