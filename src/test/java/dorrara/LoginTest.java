/*
 * Works the login screen by keys until the login stops on its hidden waiting message. It then
 * finishes the login by hand with sendUserAndPassword and waits for the reader thread to show the
 * server's answer. The setup resets Game and gives the StandIn server one account with one hero.
 * It also makes the server answer logins with the character list alone and wires the client to it
 * before picking it on the server list.
 */
package dorrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Before;
import org.junit.Test;

/**
 * Log in: on LoginScreen the remember box (ToggleAction) and the login command (ExecuteAction ->
 * login() -> save() and the GameStarter thread -> ServerSender.sendDefault and sendLoginInfo), then
 * the answer through PacketDispatcher: the character list 13, or the refusal 13 (b -1, U message).
 * Hidden strings stop three steps: save()'s record store name (the write fails inside
 * RecordStoreHelper, which catches it), login()'s waiting message, and the login packet's third field
 * (GameMidlet.buildTag), so sendLoginInfo sends nothing; the test sends the fields before it (user,
 * password) through NetworkClient. The game data of an accepted login (1, 25, 26) needs GameResources,
 * which cannot initialise here (and its Error ends the reader thread), so the stand-in answers with
 * the character list alone.
 */
public class LoginTest extends WithAStandIn {
    @Before
    public void startServerAndPickIt() throws Exception {
        Game.resetState();                          // no message or latched key left by a test before
        standIn.server.addAccount("tester", "secret");
        standIn.server.addHero("tester", "Aldo", 1, 0);
        standIn.server.answerLoginsWithTheListAlone();
        StandIn.wire();
        standIn.pickOnTheServerList();
    }

    @Test
    public void rememberedLoginIsAnsweredWithTheCharacterList() throws Exception {
        LoginScreen screen = (LoginScreen) Game.currentScreen;
        // Two downs from the user field reach the remember box.
        Emulator.press(8);
        Emulator.press(8);
        Emulator.press(5);                          // the remember box
        assertTrue(LoginScreen.isRemembered(screen));
        Emulator.press(2);
        Emulator.press(2);
        // This text is never sent, because sendLoginInfo stops first, and the user sent by hand
        // below is the stored lowercase name.
        screen.userField.setText("Tester ");
        screen.passwordField.setText("secret");
        // Setting the key directly makes the next frame run the login command.
        Game.keys[5] = true;
        try {
            Emulator.frame();
            fail("login()'s waiting message is a hidden string");
        } catch (NullPointerException hidden) {
            assertTrue(Emulator.inTrace(hidden, LoginScreen.class));
        }
        // GameStarter sends on its own thread, so the log is polled rather than read at once.
        assertTrue(standIn.waitForLog("cmd -1"));           // GameStarter: sendDefault, then sendLoginInfo stops
        StandIn.sendUserAndPassword(1, "tester", "secret");   // what sendLoginInfo would send, up to its first hidden field
        // The character list arrives through the reader thread, so the screen change is polled for
        // up to 5000 ms.
        assertTrue(Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return Game.currentScreen == ItemMenuScreen.instance && ItemMenuScreen.instance != null;
            }
        }, 5000));
        // The first item is the one hero added to the account in the setup.
        assertEquals("Aldo", ItemMenuScreen.instance.items[0].name);
    }

    @Test
    public void refusedLoginShowsTheServersMessage() throws Exception {
        // No keys are used here: the wrong password is sent directly, and the server's refusal
        // opens messageDialog while the login screen stays current.
        StandIn.sendUserAndPassword(1, "tester", "wrong");
        assertTrue(Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return Game.popup == Game.messageDialog;
            }
        }, 5000));
        assertTrue(standIn.waitForLog("1 login tester: refused"));
        assertTrue(Game.currentScreen instanceof LoginScreen);
    }
}
