// Stand-in for the game server (a plain stand-in, not the real server): the wire side of one
// connection. Frames are `cmd:byte, length:u16 BE, body`; after the key exchange every byte both ways
// is XOR-ed with the chained key, with separate read and write positions, as NetworkClient and
// MessageReader do on the client side.
package server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

final class FrameLink {
    /** The hello and key command (0xD8). */
    static final int KEY = -40;
    /** Marker of the long form (real command and a 4-byte length follow). */
    private static final int LONG_FORM = -128;

    private final Socket socket;
    private final DataInputStream in;
    private final DataOutputStream out;
    private byte[] key;
    private int readPos;
    private int writePos;

    FrameLink(Socket socket) throws IOException {
        this.socket = socket;
        this.in = new DataInputStream(socket.getInputStream());
        this.out = new DataOutputStream(socket.getOutputStream());
    }

    /**
     * Reads the client's hello (`D8 00 00`, not encrypted) and answers with the key frame, also not
     * encrypted; from then on both directions are encrypted. Returns false if the first frame was
     * not the hello.
     */
    boolean exchangeKey(byte[] rawKey) throws IOException {
        int cmd = in.readByte();
        int len = in.readUnsignedShort();
        in.readFully(new byte[len]);
        if (cmd != KEY) {
            return false;
        }
        synchronized (this) {
            out.writeByte(KEY);
            out.writeShort(1 + rawKey.length);
            out.writeByte(rawKey.length);
            out.write(rawKey);
            out.flush();
            byte[] chained = rawKey.clone();
            for (int k = 0; k + 1 < chained.length; k++) {
                chained[k + 1] ^= chained[k];
            }
            key = chained;
        }
        return true;
    }

    /** Reads one client frame (the client always sends a 2-byte length). */
    Frame read() throws IOException {
        int cmd = decrypt(in.readByte());
        int hi = decrypt(in.readByte()) & 0xFF;
        int lo = decrypt(in.readByte()) & 0xFF;
        byte[] body = new byte[hi << 8 | lo];
        in.readFully(body);
        for (int i = 0; i < body.length; i++) {
            body[i] = decrypt(body[i]);
        }
        return new Frame(cmd, body);
    }

    /** Sends one encrypted frame; bodies over 65535 bytes use the -128 long form. */
    synchronized void send(int cmd, byte[] body) throws IOException {
        byte[] head;
        if (body.length <= 0xFFFF) {
            head = new byte[] {encrypt(cmd), encrypt(body.length >> 8), encrypt(body.length)};
        } else {
            // the client decrypts the 4 length bytes last one first
            byte marker = encrypt(LONG_FORM);
            byte real = encrypt(cmd);
            byte b3 = encrypt(body.length);
            byte b2 = encrypt(body.length >> 8);
            byte b1 = encrypt(body.length >> 16);
            byte b0 = encrypt(body.length >> 24);
            head = new byte[] {marker, real, b0, b1, b2, b3};
        }
        byte[] data = new byte[body.length];
        for (int i = 0; i < body.length; i++) {
            data[i] = encrypt(body[i]);
        }
        out.write(head);
        out.write(data);
        out.flush();
    }

    void close() {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private byte decrypt(int value) {
        byte result = (byte) (value ^ key[readPos]);
        readPos = (readPos + 1) % key.length;
        return result;
    }

    private byte encrypt(int value) {
        byte result = (byte) (value ^ key[writePos]);
        writePos = (writePos + 1) % key.length;
        return result;
    }

    /** One received frame: the command id and its (decrypted) body. */
    static final class Frame {
        final int cmd;
        final byte[] body;

        Frame(int cmd, byte[] body) {
            this.cmd = cmd;
            this.body = body;
        }
    }
}
