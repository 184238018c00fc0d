// Stand-in for the game server (a plain stand-in, not the real server): test aid that points the
// client at it. Registered as MicroEmulator's "socket" connector, it opens every socket:// URL the
// client asks for (whatever host and port it names) on 127.0.0.1:<port> instead, so a test never
// reaches the host built into the client. Use: LoopbackSockets.install(port) before the client
// connects; LoopbackSockets.uninstall() afterwards.
package server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connection;
import javax.microedition.io.StreamConnection;

import org.microemu.cldc.socket.SocketConnection;
import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.io.ConnectorDelegate;

public final class LoopbackSockets implements ConnectorDelegate {
    private static LoopbackSockets installed;
    private final int port;
    /** Number of connections opened through this delegate. */
    public volatile int opened;

    private LoopbackSockets(int port) {
        this.port = port;
    }

    public static synchronized LoopbackSockets install(int port) {
        uninstall();
        installed = new LoopbackSockets(port);
        ImplFactory.registerGCF("socket", installed);
        return installed;
    }

    public static synchronized void uninstall() {
        if (installed != null) {
            ImplFactory.unregistedGCF("socket", installed);
            installed = null;
        }
    }

    public Connection open(String url) throws IOException {
        opened++;
        return new SocketConnection("127.0.0.1", port);
    }

    public Connection open(String url, int mode) throws IOException {
        return open(url);
    }

    public Connection open(String url, int mode, boolean timeouts) throws IOException {
        return open(url);
    }

    public DataInputStream openDataInputStream(String url) throws IOException {
        return ((StreamConnection) open(url)).openDataInputStream();
    }

    public DataOutputStream openDataOutputStream(String url) throws IOException {
        return ((StreamConnection) open(url)).openDataOutputStream();
    }

    public InputStream openInputStream(String url) throws IOException {
        return ((StreamConnection) open(url)).openInputStream();
    }

    public OutputStream openOutputStream(String url) throws IOException {
        return ((StreamConnection) open(url)).openOutputStream();
    }
}
