/*
 * Builds the reply when execute runs: the text comes from the text panel's layout at that moment,
 * not from when the action was created, and goes out with the stored type and one-byte option.
 */
package dorrara;

// Sends the packet type and option to the server, then refreshes the screen.
public final class TextRequestReplyAction implements Action {
    private Camera camera;
    private final int packetType;
    private final byte option;

    public TextRequestReplyAction(Camera camera, int packetType, byte option) {
        this.camera = camera;
        this.packetType = packetType;
        this.option = option;
    }

    public final void execute() {
        ServerSender.getInstance().sendIntByteString(this.packetType, this.option,
                Game.textPanel.layout.getText());
        // The refresh comes only after the text has been read and sent.
        Game.refresh();
    }

    private static int mapCode(int code) {
        switch (code) {
            case 1:
                return 1;
            case 2:
                return 2;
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
