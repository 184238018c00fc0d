/*
 * Forces the alternative left menu on the login screen, then works it by key presses to turn
 * Game.storedOptionOn on and then off. Each time it checks that the menu closes and that the login
 * screen stays current.
 */
package dorrara;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * Login-screen option: the left command opens MenuBuilderTask's menu (register, option), whose option
 * entry is MenuBuilder's menu: OptionToggleAction turns the stored option on, ResetFlagTask off. Which
 * left menu the screen gets is Game.altMenuEnabled, which nothing in the present code sets: the test
 * sets it. The option's record store is named by a hidden string, so nothing is stored.
 */
public class LoginOptionTest extends WithAStandIn {
    @Before
    public void startServerAndPickIt() throws Exception {
        Game.altMenuEnabled = true;
        standIn.pickOnTheServerList();
    }

    @Test
    public void optionMenuTurnsTheStoredOptionOnAndOff() throws Exception {
        LoginScreen screen = (LoginScreen) Game.currentScreen;
        // The left key, one down and the centre key pick the second entry of MenuBuilderTask's
        // menu, the option.
        Emulator.press(12);
        Emulator.press(8);
        Emulator.press(5);                          // the option entry: MenuBuilder's menu
        // In MenuBuilder's menu the second entry turns the option on, and the first entry, picked
        // with no down press, turns it off.
        Emulator.press(8);
        Emulator.press(5);                          // OptionToggleAction
        assertTrue(Game.storedOptionOn);
        Emulator.press(12);
        Emulator.press(8);
        Emulator.press(5);
        Emulator.press(5);                          // ResetFlagTask
        assertFalse(Game.storedOptionOn);
        assertFalse(Game.menu.enabled);
        assertSame(screen, Game.currentScreen);
    }
}
