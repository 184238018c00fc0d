package dorrara;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Test;

/**
 * The wire rules under every job: the client's frames (NetworkClient.writePacket), the reader's frames
 * (MessageReader: the -40 key, the chained XOR, the -128 long form), PacketDispatcher dropping a packet
 * it cannot read without ending the reader, and ServerSender's position report (4), sent only for a
 * free tile of a map without a script.
 */
public class FramingTest {

    /** A client whose writes land in a byte array. */
    private static NetworkClient clientWritingTo(ByteArrayOutputStream bytes) {
        NetworkClient client = new NetworkClient();
        NetworkClient.setOutput(client, new DataOutputStream(bytes));
        return client;
    }

    @Test
    public void helloGoesOutPlainThenFramesAreXoredWithOneKeyPositionRunningOnAcrossFrames() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        NetworkClient client = clientWritingTo(bytes);
        NetworkClient.sendPacket(client, new ByteStreamBuffer((byte) -40));
        assertArrayEquals(new byte[] {(byte) 0xD8, 0, 0}, bytes.toByteArray());

        bytes.reset();
        byte[] key = {0x11, 0x22, 0x33};
        client.cipherKey = key;
        client.encrypted = true;
        ByteStreamBuffer first = new ByteStreamBuffer((byte) 5);
        first.getOutStream().write(new byte[301]);          // length 301 = 01 2D, high byte first
        NetworkClient.sendPacket(client, first);
        NetworkClient.sendPacket(client, new ByteStreamBuffer((byte) 6));
        byte[] plain = new byte[3 + 301 + 3];
        plain[0] = 5;
        plain[1] = 1;
        plain[2] = 0x2D;
        plain[304] = 6;
        byte[] wire = bytes.toByteArray();
        assertEquals(plain.length, wire.length);
        for (int i = 0; i < wire.length; i++) {
            assertEquals("byte " + i, (byte) (plain[i] ^ key[i % 3]), wire[i]);
        }
    }

    @Test
    public void readerTakesTheChainedKeyDropsAShortPacketAndReadsTheLongForm() throws Exception {
        Emulator.startBehindTheLoader();                     // the reader's end reaches Game.world
        byte[] raw = {0x35, 0x1C, 0x7A, 0x52};
        byte[] key = {raw[0], (byte) (raw[1] ^ raw[0]), (byte) (raw[2] ^ raw[1] ^ raw[0]),
                (byte) (raw[3] ^ raw[2] ^ raw[1] ^ raw[0])};
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(plain);
        out.writeByte(38);                                   // 38 with no body: readUTF runs out
        out.writeShort(0);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        new DataOutputStream(body).writeUTF("first");
        out.writeByte(38);
        out.writeShort(body.size());
        out.write(body.toByteArray());
        int longLength = 70000;                              // over 64 KB: the buffer grows as it fills
        body.reset();
        new DataOutputStream(body).writeUTF("second");
        body.write(new byte[longLength - body.size()]);
        out.writeByte(-128);
        out.writeByte(38);
        out.writeByte(longLength);                           // the length's bytes go last one first
        out.writeByte(longLength >> 8);
        out.writeByte(longLength >> 16);
        out.writeByte(longLength >> 24);
        out.write(body.toByteArray());
        byte[] frames = plain.toByteArray();

        ByteArrayOutputStream wire = new ByteArrayOutputStream();
        wire.write(new byte[] {-40, 0, 5, 4, raw[0], raw[1], raw[2], raw[3]}); // the key frame, plain
        for (int i = 0; i < frames.length; i++) {
            wire.write(frames[i] ^ key[i % 4]);
        }

        NetworkClient client = new NetworkClient();
        client.setListener(PacketDispatcher.getInstance());
        client.inputStream = new DataInputStream(new ByteArrayInputStream(wire.toByteArray()));
        client.connected = true;
        client.lastActivity = System.currentTimeMillis();
        Camera.notices.removeAllElements();
        java.io.PrintStream err = System.err;
        System.setErr(new java.io.PrintStream(new ByteArrayOutputStream())); // the dispatcher prints the short one
        try {
            new MessageReader(client).run();                 // returns at the end of the bytes
        } finally {
            System.setErr(err);
        }
        assertArrayEquals(key, client.cipherKey);
        assertEquals(2, Camera.notices.size());
        assertEquals("first", Camera.notices.elementAt(0));
        assertEquals("second", Camera.notices.elementAt(1));
    }

    @Test
    public void positionGoesOutOnlyForAFreeTileOfAMapWithoutScript() throws Exception {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        NetworkClient client = clientWritingTo(bytes);
        client.cipherKey = new byte[] {0};                   // keyed with a zero key: the frames stay readable
        client.encrypted = true;
        client.connected = true;
        ServerSender.getInstance().connection = client;
        TileMap.mapWidth = 4;
        TileMap.mapHeight = 4;
        TileMap.tileIds = new int[16];
        TileMap.tileIds[1 * 4 + 2] = 2;                      // tile (2, 1) is a wall
        TileMap.hasScript = true;
        ServerSender.getInstance().sendPositionCheck(8, 8);  // free tile, but the map has a script
        TileMap.hasScript = false;
        ServerSender.getInstance().sendPositionCheck(40, 24); // the wall
        ServerSender.getInstance().sendPositionCheck(8, 72); // below the map
        ServerSender.getInstance().sendPositionCheck(56, 40); // tile (3, 2): free
        Thread writer = new Thread(NetworkClient.getLock(client));
        writer.start();
        Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return bytes.size() >= 7;
            }
        }, 5000);
        client.connected = false;
        writer.join(2000);
        assertArrayEquals(new byte[] {4, 0, 4, 0, 56, 0, 40}, bytes.toByteArray());
    }
}
