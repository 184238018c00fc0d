/*
 * Sends the number chosen in an ItemGrid to the server as a one-byte message of type -63, then
 * resets the world and clears the list.
 */
package dorrara;

public final class ListSelectAction implements Action {
    private SelectItemAction owner;

    public ListSelectAction(SelectItemAction owner) {
        this.owner = owner;
    }

    public final void execute() {
        ItemGrid list = owner.list;
        // A message is sent only when the cursor lies inside the item range; the reset below runs
        // either way. A non-numeric item makes parseInt throw, which skips the reset.
        if (list.cursor >= 0 && list.cursor < list.items.size()) {
            String value = (String) list.items.elementAt((int) list.cursor);
            int parsed = Integer.parseInt(value);
            ServerSender transmitter = ServerSender.getInstance();
            // The cast keeps the low 8 bits; for example, 300 becomes 44.
            byte selection = (byte) parsed;
            ByteStreamBuffer message = new ByteStreamBuffer((byte) -63);
            try {
                message.getOutStream().writeByte(selection);
            } catch (Exception e) {
                e.printStackTrace();
            }

            transmitter.connection.send(message);
        }

        Game.world.reset();
        owner.list.cursor = (byte) 0;
        owner.list.items.removeAllElements();
    }

    /**
     * Every case evaluates to its own code, so 1 to 5 return themselves and any other code returns
     * 0.
     */
    private static int codeToSpeed(int code) {
        switch (code) {
            case 1:
                return 4 >> 2;
            case 2:
                return 3 - 1;
            case 3:
                return 2 | 3;
            case 4:
                return 4;
            case 5:
                return 5;
            default:
                return 0;
        }
    }
}
