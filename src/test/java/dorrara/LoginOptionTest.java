package dorrara;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import server.StandInServer;

/**
 * Login-screen option: the left command opens MenuBuilderTask's menu (register, option), whose option
 * entry is MenuBuilder's menu: OptionToggleAction turns the stored option on, ResetFlagTask off. Which
 * left menu the screen gets is Game.altMenuEnabled, which nothing in the present code sets: the test
 * sets it. The option's record store is named by a hidden string, so nothing is stored.
 */
public class LoginOptionTest {
    private StandInServer server;
    private int port;

    @Before
    public void startServerAndPickIt() throws Exception {
        Emulator.startBehindTheLoader();
        server = new StandInServer();
        for (int tries = 0; port == 0 && tries < 20; tries++) {
            try {
                port = server.start(20000 + (int) (Math.random() * 12000));
            } catch (java.io.IOException taken) {
                port = 0;
            }
        }
        Game.altMenuEnabled = true;
        GameScene.getInstance().execute();
        GameScene.strings[GameScene.selectedIndex] = "127.0.0.1";
        GameScene.shortData[GameScene.selectedIndex] = (short) port;
        press(5);
    }

    @After
    public void stopServer() {
        NetworkClient.getInstance().close2();
        server.stop();
    }

    @Test
    public void optionMenuTurnsTheStoredOptionOnAndOff() throws Exception {
        LoginScreen screen = (LoginScreen) Game.currentScreen;
        press(12);
        press(8);
        press(5);                                   // the option entry: MenuBuilder's menu
        press(8);
        press(5);                                   // OptionToggleAction
        assertTrue(Game.storedOptionOn);
        press(12);
        press(8);
        press(5);
        press(5);                                   // ResetFlagTask
        assertFalse(Game.storedOptionOn);
        assertFalse(Game.menu.enabled);
        assertSame(screen, Game.currentScreen);
    }

    private static void press(int key) {
        Game.keys[key] = true;
        Emulator.frame();
    }
}
