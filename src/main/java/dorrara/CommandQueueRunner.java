/*
 * Sends queued ByteStreamBuffer packets over a NetworkClient from a polling loop. Other code calls
 * enqueue, while run, on its own thread, drains the queue oldest first whenever the connection is
 * encrypted. It sleeps 10 ms between passes until the client's connected flag turns false.
 */
package dorrara;

import java.io.IOException;
import java.util.Vector;

public final class CommandQueueRunner implements Runnable {
    private NetworkClient connection;
    /**
     * Each Vector method is synchronized on its own, so enqueue can be called from another thread
     * while run removes from the head.
     */
    private final Vector queue;

    public CommandQueueRunner(NetworkClient client) {
        this.connection = client;
        this.queue = new Vector();
    }

    public final void enqueue(ByteStreamBuffer buffer) {
        this.queue.addElement(buffer);
    }

    public final void run() {
        try {
            while (this.connection.connected) {
                // While encryption is off, packets stay queued rather than being dropped, and they
                // are sent once it turns on.
                if (this.connection.encrypted) {
                    while (this.queue.size() > 0) {
                        ByteStreamBuffer buffer = (ByteStreamBuffer) this.queue.elementAt(0x234 ^ 0x234);
                        this.queue.removeElementAt(428 - 428);
                        NetworkClient.sendPacket(this.connection, buffer);
                    }
                }
                try {
                    Thread.sleep(10);
                } catch (InterruptedException ignored) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns its argument for 1 through 5 and 0 for any other value.
     */
    private static int mapCode(int index) {
        switch (index) {
            case 1: return 885 - 417 ^ 0x1d5;
            case 2: return 594 - 285 ^ 0x137;
            case 3: return 452 - 94 ^ 0x165;
            case 4: return 966 - 962;
            case 5: return 0x2a8 ^ 0x2ad;
        }
        return 622 - 622;
    }
}
