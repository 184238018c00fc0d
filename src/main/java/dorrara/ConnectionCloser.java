/*
 * A watchdog meant to run on its own thread. It waits 20 seconds and, if the client is still
 * marked as closing, forces the socket shut, resets the client's flags and tells the world the
 * connection is gone.
 */
package dorrara;

import javax.microedition.io.Connection;

public final class ConnectionCloser implements Runnable {
    private SocketConnector target;

    public ConnectionCloser(SocketConnector target) {
        this.target = target;
    }

    @Override
    public final void run() {
        try {
            // An interrupt only cuts the wait short; the closing check below still runs.
            Thread.sleep(20000L);
        } catch (InterruptedException e) {
            // ignore
        }
        // Force the connection shut if it is still closing after the timeout
        if (target.client.closing) {
            try {
                ((Connection) NetworkClient.getSocket(target.client)).close();
            } catch (Exception e) {
                // ignore
            }

            // The XOR expressions give true for verbose and false for closing.
            NetworkClient.verbose = (0x11 ^ 0x10) != 0;
            target.client.closing = (0x2dc ^ 0x2dc) != 0;
            target.client.connected = false;

            PacketDispatcher listener = target.client.listener;
            Game.world.onDisconnected();
        }
    }

    private static int mapIndex(int obf) {
        switch (obf) {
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
