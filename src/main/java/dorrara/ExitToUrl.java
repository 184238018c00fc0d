/*
 * An action that passes a URL to the platform, waits half a second, then ends the MIDlet held in
 * GameMidlet.activeMidlet; of its two constructor arguments only the URL is stored.
 */
package dorrara;

import game.GameMidlet;

import javax.microedition.midlet.MIDlet;

public final class ExitToUrl implements Action
{
    private final String url;
    
    public ExitToUrl(final PacketDispatcher packetDispatcher, final String url) {
        this.url = url;
    }
    
    @Override
    public final void execute() {
        // A failure in the request or the sleep is swallowed, so notifyDestroyed still runs
        // afterwards in every case.
        try {
            ((MIDlet)GameMidlet.activeMidlet).platformRequest(this.url);
            // The pause gives the platform time to act on the request before the application is
            // destroyed.
            Thread.sleep(500L);
        }
        catch (Exception ex) {}
        ((MIDlet)GameMidlet.activeMidlet).notifyDestroyed();
    }

    private static int ordinal(final int n) {
        switch (n) {
            case 1: {
                return 1;
            }
            case 2: {
                return 2;
            }
            case 3: {
                return 3;
            }
            case 4: {
                return 4;
            }
            case 5: {
                return 5;
            }
            default: {
                return 0;
            }
        }
    }
}
