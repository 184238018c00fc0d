package dorrara;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import server.StandInServer;

/**
 * Register: LoginScreen.register (the login-screen menu's RefreshAction8) asks for confirmation,
 * whose OK (CommandRelay) runs LoginScreen.connect: connect to the chosen entry and send packet 39.
 * The confirm text, connect's waiting message and packet 39's vendor field are hidden strings (null),
 * so each of these steps stops there; the test runs the program's next step after each stop and
 * sends 39's user and password fields through the program's connection. The stand-in's answer (13
 * with a message) arrives through PacketDispatcher and is shown.
 */
public class RegisterTest {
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
        // initGame's own steps after the resources it cannot load here
        NetworkClient.getInstance().setListener(PacketDispatcher.getInstance());
        ServerSender.getInstance().connection = NetworkClient.getInstance();
        GameScene.strings[GameScene.selectedIndex] = "127.0.0.1";
        GameScene.shortData[GameScene.selectedIndex] = (short) port;
    }

    @After
    public void stopServer() {
        NetworkClient.getInstance().close2();
        server.stop();
    }

    @Test
    public void registerConnectsAndTheAnswerIsShown() throws Exception {
        LoginScreen screen = new LoginScreen();
        screen.userField.setText("Bert");
        screen.passwordField.setText("pw");
        assertStopsInside(new RefreshAction8(screen), LoginScreen.class);   // the confirm's text
        assertStopsInside(new CommandRelay(screen), LoginScreen.class);     // connect's waiting message
        Game.connectServer();
        assertTrue(Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return NetworkClient.getInstance().encrypted;
            }
        }, 5000));
        try {
            ServerSender.getInstance().sendStringPairMsg("bert", "pw");
            fail("packet 39's vendor field is a hidden string");
        } catch (NullPointerException hiddenVendor) {
            assertTrue(inTrace(hiddenVendor, ServerSender.class));
        }
        assertNull(Game.popup);
        ByteStreamBuffer register = new ByteStreamBuffer((byte) 39);
        register.getOutStream().writeUTF("bert");
        register.getOutStream().writeUTF("pw");
        ServerSender.getInstance().connection.send(register);
        assertTrue(waitForLog("39 register bert: ok"));
        assertTrue(Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return Game.popup == Game.messageDialog;
            }
        }, 5000));
    }

    private static void assertStopsInside(Action action, Class<?> where) {
        try {
            action.execute();
            fail(action.getClass().getSimpleName() + " runs into a hidden string");
        } catch (NullPointerException hidden) {
            assertTrue(inTrace(hidden, where));
        }
    }

    private static boolean inTrace(Throwable t, Class<?> c) {
        StackTraceElement[] trace = t.getStackTrace();
        for (int i = 0; i < trace.length; i++) {
            if (trace[i].getClassName().equals(c.getName())) {
                return true;
            }
        }
        return false;
    }

    private boolean waitForLog(final String start) throws InterruptedException {
        return Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                List<String> lines = server.logLines();
                for (int i = 0; i < lines.size(); i++) {
                    if (lines.get(i).startsWith(start)) {
                        return true;
                    }
                }
                return false;
            }
        }, 5000);
    }
}
