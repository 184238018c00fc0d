/*
 * Starts the game behind its loader, then works CredentialMidlet's key-code form and a second key
 * tester through the MIDlet's Display, checking which Displayable is current at each step. Command
 * objects are read from CredentialMidlet's fields by reflection and passed to commandAction as the
 * form would pass them. Screen changes go through Display, so the test waits for them instead of
 * asserting at once. The first tester's key press is expected to throw after it writes the code,
 * so the test checks where it stopped and that the field holds the code.
 */
package dorrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.junit.Test;

import game.GameMidlet;

/**
 * Key-code testers: the add-on menu's entry (MenuTask(1)) makes CredentialMidlet on the running MIDlet's
 * Display and shows its form; its test command opens MainCanvas, whose key press writes the key code into
 * the form and goes back to it; the back command returns to the game. MenuTask's static initialiser
 * stops at SettingsForm's hidden command labels, so the test enters where MenuTask(1) would, and gives
 * the form's commands as the form's command listener gets them. MainCanvas writes the key code, then
 * stops at its status line (a hidden string), so it does not go back to the form by itself.
 */
public class KeyCodeToolTest {

    /**
     * Reads a Command field of the running instance by name, so the test passes the same objects
     * the form holds.
     */
    private static Command command(String name) throws Exception {
        Field field = CredentialMidlet.class.getDeclaredField(name);
        field.setAccessible(true);
        return (Command) field.get(CredentialMidlet.instance);
    }

    /**
     * Polls for up to 3000 ms until d is current on the Display of GameMidlet.activeMidlet, and
     * returns false on a timeout.
     */
    private static boolean showing(final Displayable d) throws InterruptedException {
        return Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return Display.getDisplay(GameMidlet.activeMidlet).getCurrent() == d;
            }
        }, 3000);
    }

    @Test
    public void aKeyPressShowsItsCodeInTheFormAndBackReturnsToTheGame() throws Exception {
        Emulator.startBehindTheLoader();
        // The tool is made only when no earlier run left one in CredentialMidlet.instance.
        if (CredentialMidlet.instance == null) {
            new CredentialMidlet();
        }
        CredentialMidlet tool = CredentialMidlet.instance;
        tool.showScreen(Game.canvas);
        assertTrue(showing(tool.mainForm));

        tool.commandAction(command("testCommand"), tool.mainForm);
        assertTrue(Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return CredentialMidlet.instance.display.getCurrent() instanceof MainCanvas;
            }
        }, 3000));
        // The canvas is kept so that the key press goes to exactly the Displayable being shown.
        Displayable canvas = tool.display.getCurrent();
        try {
            ((MainCanvas) canvas).keyPressed(53);
            fail("the status line is a hidden string");
        } catch (NullPointerException stop) {
            // the code is written; the status line (a hidden string, null) stops the key press there
            assertEquals("setString", stop.getStackTrace()[0].getMethodName());
            assertEquals("dorrara.MainCanvas", stop.getStackTrace()[1].getClassName());
        }
        // The key code 53 is in the field as decimal text even though the press threw afterwards.
        assertEquals("53", tool.keyCodeField.getString());

        tool.commandAction(command("backCommand"), tool.mainForm);
        assertTrue(showing(Game.canvas));
        // Checked again through the tool's own Display as well as the MIDlet's.
        assertSame(Game.canvas, tool.display.getCurrent());

        // the second tester (MenuTask(3)'s SettingsScreen entry): AlertCanvas reports each key in an Alert
        new SettingsScreen().execute();
        assertTrue(Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return CredentialMidlet.instance.display.getCurrent() instanceof AlertCanvas;
            }
        }, 3000));
        ((AlertCanvas) tool.display.getCurrent()).keyPressed(35);
        assertTrue(Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return CredentialMidlet.instance.display.getCurrent() instanceof Alert;
            }
        }, 3000));
        // Only the end of the Alert's text is checked, and it must end with the key code 35.
        assertTrue(((Alert) tool.display.getCurrent()).getString().endsWith("35"));
    }
}
