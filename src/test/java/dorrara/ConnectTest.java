package dorrara;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import server.StandInServer;

/**
 * Connect: NetworkClient opens the socket, sends the -40 hello, takes the stand-in's key and then
 * sends the queued packets XOR-framed. GameScene (the server list that Game.connectServer reads)
 * cannot be initialised while GameResources' resource pack is unnamed, so the test enters at
 * NetworkClient.connect with the URL that Game.connectServer composes, pointed at this machine.
 */
public class ConnectTest {
    private StandInServer server;
    private int port;

    @Before
    public void startServer() throws Exception {
        Emulator.start();
        server = new StandInServer();
        for (int tries = 0; port == 0 && tries < 20; tries++) {
            try {
                port = server.start(20000 + (int) (Math.random() * 12000));
            } catch (java.io.IOException taken) {
                port = 0;
            }
        }
    }

    @After
    public void stopServer() {
        NetworkClient.getInstance().close2();
        server.stop();
    }

    @Test
    public void helloKeyThenQueuedPacketsArriveFramedAndKeyed() throws Exception {
        final NetworkClient client = NetworkClient.getInstance();
        client.setListener(PacketDispatcher.getInstance());
        ServerSender.getInstance().connection = client;
        ServerSender.getInstance().sendDefault();
        client.connect("socket://127.0.0.1:" + port);
        assertTrue(Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return client.encrypted;
            }
        }, 5000));
        assertTrue(Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return logHas("cmd -1 (1 bytes)");
            }
        }, 5000));
    }

    private boolean logHas(String start) {
        List<String> lines = server.logLines();
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).startsWith(start)) {
                return true;
            }
        }
        return false;
    }
}
