/*
 * Base canvas that routes the platform's keyPressed, keyReleased and keyRepeated callbacks to
 * capitalized hooks, which do nothing unless a subclass overrides them; subclasses also supply
 * paint.
 */
package dorrara;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public abstract class GameCanvas extends Canvas
{
    public Thread gameThread;
    public boolean paused;
    public CredentialMidlet inputState;

    public abstract void paint(Graphics g);

    /**
     * Captures CredentialMidlet.instance at construction, so that static must already be set
     * before any canvas is built, or inputState stays null.
     */
    public GameCanvas()
    {
        inputState = CredentialMidlet.instance;
    }

    public void keyPressed(int keyCode)
    {
        KeyPressed(keyCode);
    }

    public void keyReleased(int keyCode)
    {
        KeyReleased(keyCode);
    }

    public void keyRepeated(int keyCode)
    {
        KeyRepeated(keyCode);
    }

    public void KeyPressed(int key)
    {
    }

    public void KeyReleased(int key)
    {
    }

    public void KeyRepeated(int key)
    {
    }

    private static int pickValue(int value)
    {
        switch(value)
        {
        case 1: // '\001'
            return 546 ^ 547;

        case 2: // '\002'
            return 314 ^ 312;

        case 3: // '\003'
            return 177 - 174;

        case 4: // '\004'
            return 307 ^ 311;

        case 5: // '\005'
            return 710 ^ 707;
        }
        return 795 ^ 795;
    }
}
