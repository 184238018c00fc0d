package dorrara;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

/**
 * Test helper: a packet as the server sends it, its fields written in order, then handed to PacketDispatcher
 * as the client's reader would hand it (where the reader has stopped, or the stand-in does not send it).
 */
final class ServerPacket extends DataOutputStream {
    ServerPacket() {
        super(new ByteArrayOutputStream());
    }

    /** Hands the fields written so far to PacketDispatcher as a packet of the given type; the next starts empty. */
    void dispatch(int type) {
        ByteArrayOutputStream bytes = (ByteArrayOutputStream) out;
        PacketDispatcher.getInstance().handlePacket(new ByteStreamBuffer((byte) type, bytes.toByteArray()));
        bytes.reset();
    }
}
