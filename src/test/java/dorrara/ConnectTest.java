package dorrara;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import server.StandInServer;

/**
 * Connect: Game.connectServer opens NetworkClient to the chosen entry of GameScene's server list (the
 * setting that points it at this machine), which sends the -40 hello, takes the stand-in's key and then
 * sends the packets queued before, XOR-framed.
 */
public class ConnectTest {
    private StandInServer server;
    private int port;

    @Before
    public void startServer() throws Exception {
        Emulator.startBehindTheLoader();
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
        client.setListener(PacketDispatcher.getInstance());   // as initGame does
        ServerSender.getInstance().connection = client;
        GameScene.getInstance().execute();
        GameScene.strings = new String[] {"127.0.0.1"};
        GameScene.shortData = new short[] {(short) port};
        GameScene.selectedIndex = 0;
        ServerSender.getInstance().sendDefault();
        Game.connectServer();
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
