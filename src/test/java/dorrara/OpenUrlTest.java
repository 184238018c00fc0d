/*
 * Registers a MicroEmulator message listener that keeps every reported text, so each
 * platformRequest shows up in requests as its URL. The test first reaches the menu's link entry
 * with a preset pendingUrl. It then sends packet 37 three times: with an empty URL, declined with
 * the right key, and accepted with the left key. Each time it checks the popup, the collected
 * requests and whether the MIDlet was destroyed. requested polls the collected texts for up to
 * five seconds, because the request may be reported on another thread.
 */
package dorrara;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.midlet.MIDlet;

import org.junit.Before;
import org.junit.Test;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

import game.GameMidlet;

/**
 * Open a web page, URL payment, forced update. The in-game menu's link entry (group 6, entry 7; see
 * MenuHubTest) hands GameMidlet.pendingUrl to platformRequest; the URL comes in packet 1, which stops
 * before it (at LoginScreen.statusText, null while its record store name is hidden), so the test puts
 * it where packet 1 would. Packet 37 (text, URL) shows its text alone when the URL is empty, else a
 * dialog whose left key (ExitToUrl) requests the URL and ends the MIDlet, and whose right key
 * (UrlPromptCancelAction) closes it. MicroEmulator's platformRequest (headless) reports the URL as a message;
 * the test listens for it. OpenLinkPromptAction -> LinkAction -> GameMidlet.openUrl is not in the build.
 */
public class OpenUrlTest extends HeroOnAMap {
    /**
     * Filled from the emulator's message callback. Vector's methods are synchronized, so the test
     * thread can read it while the callback adds to it.
     */
    private final Vector requests = new Vector();

    @Override
    @Before
    public void playOnAMap() throws Exception {
        super.playOnAMap();
        // Without it the soft key leaves the world on screen and the key walk below never reaches
        // the menu.
        Game.world.hero.itemCount = 1;              // ModelCheckTask's guard (see MenuHubTest)
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable throwable) {
                // Only the text is kept, because the URL is what the asserts look for.
                requests.addElement(text);
            }
        });
    }

    private boolean requested(final String url) throws InterruptedException {
        return Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                // Searching the joined text with indexOf accepts the URL anywhere inside a
                // message.
                return requests.toString().indexOf(url) >= 0;
            }
        }, 5000);
    }

    /**
     * Text, then URL, both as UTF strings; an empty URL takes the plain-message path.
     */
    private static void packet37(String text, String url) throws Exception {
        ServerPacket out = new ServerPacket();
        out.writeUTF(text);
        out.writeUTF(url);
        out.dispatch(37);
    }

    @Test
    public void theMenuLinkAndTheUpdateDialogRequestTheirUrls() throws Exception {
        GameMidlet.pendingUrl = "http://news.invalid/today";
        Emulator.press(12);
        // Six downs and the left key open group 6; seven more downs and the left key run entry 7.
        for (int i = 0; i < 6; i++) {
            Emulator.press(8);
        }
        Emulator.press(12);                         // group 6
        for (int i = 0; i < 7; i++) {
            Emulator.press(8);
        }
        Emulator.press(12);                         // its link entry
        assertTrue(requested("http://news.invalid/today"));

        // Makes the world current again so the dialogs open over it rather than over the menu.
        Game.world.execute();
        packet37("Server message", "");
        assertSame(Game.messageDialog, Game.popup);
        Game.closeDialog();

        packet37("A new version is out", "http://update.invalid/get");
        assertSame(Game.messageDialog, Game.popup);
        // -7 is the right soft key code and -6 the left, as the canvas receives them here.
        Game.canvas.keyPressed(-7);                 // not now
        Emulator.frame();
        assertNull(Game.popup);
        // The declined dialog requested nothing: no reported text contains the update host.
        assertTrue(requests.toString().indexOf("update.invalid") < 0);
        assertFalse(Emulator.destroyed());

        packet37("A new version is out", "http://update.invalid/get");
        Game.canvas.keyPressed(-6);                 // update: request the URL, then end the MIDlet
        Emulator.frame();
        assertTrue(requested("http://update.invalid/get"));
        // destroyed shows that the accepted dialog ended the MIDlet after making its request.
        assertTrue(Emulator.destroyed());
    }
}
