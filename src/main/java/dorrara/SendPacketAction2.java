/*
 * Runs as an action that writes a leading byte 2 and a short payload into a given buffer, sends it
 * over the ServerSender's connection, and closes the buffer's streams.
 */
package dorrara;

public final class SendPacketAction2 implements Action {

    private Camera game;
    private final ByteStreamBuffer connection;

    private final short payload;

    public SendPacketAction2(Camera game, ByteStreamBuffer connection, short payload) {
        this.game = game;
        this.connection = connection;
        this.payload = payload;
    }

    public final void execute() {
        try {
            // The byte 2 goes before the payload. Any exception from writing, sending or closing
            // is dropped.
            this.connection.getOutStream().writeByte(2);
            this.connection.getOutStream().writeShort(this.payload);
            ServerSender.getInstance().connection.send(this.connection);
            this.connection.closeStreams();
        } catch (Exception e) {
        }
        // The popup is cleared even when sending failed, so it closes either way.
        Game.popup = null;
    }

    private static int mapCode(int n) {
        switch (n) {
            case 1:  return 1;
            case 2:  return 2;
            case 3:  return 3;
            case 4:  return 4;
            case 5:  return 5;
            default: return 0;
        }
    }
}
