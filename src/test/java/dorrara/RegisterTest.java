package dorrara;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Before;
import org.junit.Test;

/**
 * Register: LoginScreen.register (the login-screen menu's RegisterAction) asks for confirmation,
 * whose OK (CommandRelay) runs LoginScreen.connect: connect to the chosen entry and send packet 39.
 * The confirm text, connect's waiting message and packet 39's vendor field are hidden strings (null),
 * so each of these steps stops there; the test runs the program's next step after each stop and
 * sends 39's user and password fields through the program's connection. The stand-in's answer (13
 * with a message) arrives through PacketDispatcher and is shown.
 */
public class RegisterTest extends WithAStandIn {
    @Override
    @Before
    public void startServer() throws Exception {
        super.startServer();
        StandIn.wire();
        standIn.pick();
    }

    @Test
    public void registerConnectsAndTheAnswerIsShown() throws Exception {
        LoginScreen screen = new LoginScreen();
        screen.userField.setText("Bert");
        screen.passwordField.setText("pw");
        assertStopsInside(new RegisterAction(screen), LoginScreen.class);   // the confirm's text
        assertStopsInside(new CommandRelay(screen), LoginScreen.class);     // connect's waiting message
        // Makes the connection that the CommandRelay's step would have made.
        Game.connectServer();
        assertTrue(StandIn.connected());
        try {
            ServerSender.getInstance().sendStringPairMsg("bert", "pw");
            fail("packet 39's vendor field is a hidden string");
        } catch (NullPointerException hiddenVendor) {
            assertTrue(Emulator.inTrace(hiddenVendor, ServerSender.class));
        }
        assertNull(Game.popup);
        // Sends what packet 39 carries up to its vendor field, on the program's own connection.
        StandIn.sendUserAndPassword(39, "bert", "pw");
        assertTrue(standIn.waitForLog("39 register bert: ok"));
        // The answer arrives on the reader thread, so it is awaited for up to 5 s rather than
        // checked at once.
        assertTrue(Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return Game.popup == Game.messageDialog;
            }
        }, 5000));
    }

    /**
     * Passes only when the action throws a NullPointerException with the given class in its stack
     * trace. A normal return fails the test, and any other exception propagates and fails it too.
     */
    private static void assertStopsInside(Action action, Class<?> where) {
        try {
            action.execute();
            fail(action.getClass().getSimpleName() + " runs into a hidden string");
        } catch (NullPointerException hidden) {
            assertTrue(Emulator.inTrace(hidden, where));
        }
    }
}
