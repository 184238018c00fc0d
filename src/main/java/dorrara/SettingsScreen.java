/*
 * Action whose execute makes an AlertCanvas, built from this object, the current display of the
 * active MIDlet. showAlertFrom instead shows a standard Alert with the given title, text and type;
 * the display then returns to Game.canvas.
 */
package dorrara;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;

import game.GameMidlet;

public final class SettingsScreen implements Action
{
    public final void execute()
    {
        Display.getDisplay(GameMidlet.activeMidlet).setCurrent(new AlertCanvas(this, this));
    }

    public static void showAlertFrom(SettingsScreen owner, String title, String text, AlertType type)
    {
        Display.getDisplay(GameMidlet.activeMidlet).setCurrent(new Alert(title, text, null, type), Game.canvas);
    }
}
