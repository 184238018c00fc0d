/*
 * Background loop that reads framed messages from the NetworkClient stream until the connection
 * ends. Each frame is a command byte, a length and a payload, all run through decryptByte once the
 * client is encrypted. A key-exchange message fills cipherKey and turns encryption on; every other
 * message goes to the listener's handlePacket. When reading fails, the client is still marked
 * connected and a listener is set, the game world is told about a timeout or a disconnect before
 * the socket is closed.
 */
package dorrara;

public final class MessageReader implements Runnable {

    private NetworkClient client;

    public MessageReader(NetworkClient cl) {
        this.client = cl;
    }

    public final void run() {
        try {
            // Any read failure throws out of this loop into the outer catch, which ends the
            // reader.
            while (this.client.isConnected()) {
                NetworkClient.connectionCount += 1;
                byte command = this.client.inputStream.readByte();
                if (this.client.encrypted) {
                    command = NetworkClient.decryptByte(this.client, command);
                }
                int length;
                if (this.client.encrypted) {
                    // The -128 check is made on the decrypted command byte.
                    if (command == -128) {
                        // extended header: the real command followed by a 4-byte length
                        byte realCommand = this.client.inputStream.readByte();
                        command = NetworkClient.decryptByte(this.client, realCommand);
                        byte[] sizeBytes = new byte[4];
                        sizeBytes[0] = this.client.inputStream.readByte();
                        sizeBytes[1] = this.client.inputStream.readByte();
                        sizeBytes[2] = this.client.inputStream.readByte();
                        sizeBytes[3] = this.client.inputStream.readByte();
                        // The four bytes form a big-endian int, with sizeBytes[0] as the most
                        // significant byte.
                        length = NetworkClient.decryptByte(this.client, sizeBytes[3]) & 255
                                | (NetworkClient.decryptByte(this.client, sizeBytes[2]) & 255) << 8
                                | (NetworkClient.decryptByte(this.client, sizeBytes[1]) & 255) << 16
                                | (NetworkClient.decryptByte(this.client, sizeBytes[0]) & 255) << 24;
                    } else {
                        byte high = this.client.inputStream.readByte();
                        byte low = this.client.inputStream.readByte();
                        length = (NetworkClient.decryptByte(this.client, high) & 255) << 8
                                | NetworkClient.decryptByte(this.client, low) & 255;
                    }
                } else {
                    // Before the key exchange the length is a plain unsigned two-byte value, at
                    // most 65535.
                    length = this.client.inputStream.readUnsignedShort();
                }
                // The first buffer holds at most 65536 bytes, so a large declared length does not
                // allocate the whole payload up front.
                byte[] data = new byte[length < 65536 ? length : 65536];
                int read = 0;
                int offset = 0;
                while (read != -1 && offset < length) {
                    if (offset == data.length) {
                        // grow the buffer only as the payload actually arrives
                        int grown = length - data.length < data.length ? length : data.length * 2;
                        byte[] larger = new byte[grown];
                        System.arraycopy(data, 0, larger, 0, offset);
                        data = larger;
                    }
                    // A return of -1 at end of stream stops the loop, and the payload then stays
                    // short of length.
                    if ((read = this.client.inputStream.read(data, offset, data.length - offset)) > 0) {
                        offset += read;
                        this.client.retryCount += offset + 5;
                    }
                }
                // The payload is decrypted only after it has been fully read, over the whole
                // array.
                if (this.client.encrypted) {
                    for (int pos = 0; pos < data.length; pos++) {
                        data[pos] = NetworkClient.decryptByte(this.client, data[pos]);
                    }
                }
                ByteStreamBuffer message = new ByteStreamBuffer(command, data);
                try {
                    if (message.kind == -40) {
                        // key exchange: read the key and enable decryption
                        byte keyLength = message.getInStream().readByte();
                        this.client.cipherKey = new byte[keyLength];
                        for (int k = 0; k < keyLength; k++) {
                            this.client.cipherKey[k] = message.getInStream().readByte();
                        }
                        // Each key byte is XORed with the already transformed previous byte, so a
                        // key of 1, 2, 4 becomes 1, 3, 7.
                        for (int k = 0; k < this.client.cipherKey.length - 1; k++) {
                            this.client.cipherKey[k + 1] ^= this.client.cipherKey[k];
                        }
                        this.client.encrypted = true;
                        // The key message is consumed here and never reaches the listener.
                        continue;
                    }
                    this.client.listener.handlePacket(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
        }
        // Reached only after the read loop ends, and the world is notified only if the client
        // still counts itself connected.
        if (this.client.connected) {
            if (this.client.listener != null) {
                // More than 500 ms since lastActivity counts as a timeout; anything shorter is
                // treated as a plain disconnect.
                if (System.currentTimeMillis() - this.client.lastActivity > 500L) {
                    Game.world.handleTimeout();
                } else {
                    Game.world.onDisconnected();
                }
            }
            if (NetworkClient.getSocket(this.client) != null) {
                NetworkClient.disconnect(this.client);
            }
        }
    }
}
