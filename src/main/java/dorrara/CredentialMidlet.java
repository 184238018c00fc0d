/*
 * Builds a form with two text fields and two commands on the display of GameMidlet.activeMidlet,
 * and records itself in the static instance. showScreen remembers which screen to return to, then
 * shows the form. The OK command replaces the form with a new MainCanvas that is given this object
 * twice, and the back command restores the remembered screen.
 */
package dorrara;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import game.GameMidlet;

public final class CredentialMidlet implements CommandListener
{
    public static CredentialMidlet instance;
    public Display display;
    public Form mainForm;
    public TextField keyCodeField;
    public TextField statusField;
    private Command testCommand;
    private Command backCommand;
    private Displayable back;

    public CredentialMidlet()
    {
        // The display is taken at construction, so GameMidlet.activeMidlet must be set before this
        // constructor runs.
        display = Display.getDisplay(GameMidlet.activeMidlet);
        mainForm = new Form("");
        keyCodeField = new TextField("", "", 16, TextField.ANY);
        statusField = new TextField("", "", 64, TextField.ANY);
        mainForm.append(keyCodeField);
        mainForm.append(statusField);
        testCommand = new Command("", Command.OK, 1);
        backCommand = new Command("", Command.BACK, 2);
        mainForm.addCommand(testCommand);
        mainForm.addCommand(backCommand);
        mainForm.setCommandListener(this);
        instance = this;
    }

    public final void showScreen(Displayable back)
    {
        // The back command restores this value, so it stays null until showScreen has run at least
        // once.
        this.back = back;
        display.setCurrent(mainForm);
    }

    public final void commandAction(Command c, Displayable d)
    {
        if (c == testCommand)
        {
            display.setCurrent(new MainCanvas(this, this));
        }
        else if (c == backCommand)
        {
            display.setCurrent(back);
        }
    }
}
