/*
 * Checks packet 39's two branches by what the dispatcher prints to System.err. It then sends the
 * SMS that the accepted branch would send, through the emulator's SMS connection. A default
 * uncaught-exception handler keeps the sender thread's stop in senderStop. Each send waits for
 * that stop, so the send thread has finished before the test counts the connection's sent list.
 * The first send is refused; the second is let through with allowNextSend, and the message sent
 * carries the address and text given to runAsync.
 */
package dorrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.wireless.messaging.TextMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import game.GameMidlet;

/**
 * SMS purchase: packet 39 (code, ok, SMS text, address suffix). Refused (ok false), it shows a hidden
 * message; accepted, it builds the address from a hidden prefix and the suffix, and stops there (the
 * dispatcher catches and prints the NullPointerException). So the test takes the next step itself:
 * GameMidlet.runAsync(SMS text + code, address, LogTask, ShowNoticeAction), as 39 calls it. runAsync
 * hands its second argument to MessageSender as the address and its first as the text, so the SMS goes
 * to the address 39 builds. The SMS stand-in refuses unless the test lets one through; both actions
 * stop at hidden strings (ShowNoticeAction's message, LogTask's log line, whose exception MessageSender
 * catches and answers with the failure action), so each send ends in ShowNoticeAction on its thread.
 */
public class SmsPurchaseTest {
    /**
     * volatile because the sender's thread writes it in the handler while the test thread reads it
     * in the wait.
     */
    private volatile Throwable senderStop;

    @Before
    public void start() throws Exception {
        Emulator.startBehindTheLoader();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread t, Throwable e) {
                senderStop = e;
            }
        });
    }

    @After
    public void reset() {
        // Restores the default handler, so this test's handler and instance are not kept past the
        // test.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    /** Hands 39 to the dispatcher; returns what it printed (it catches and prints what stops a packet). */
    private static String packet39(boolean ok) throws Exception {
        ServerPacket out = new ServerPacket();
        // The fields follow 39's order: code, ok, SMS text, address suffix.
        out.writeUTF("1234");
        out.writeBoolean(ok);
        out.writeUTF("BUY ");
        out.writeUTF("8055");
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream err = System.err;
        // System.err is swapped for a buffer only around dispatch and restored in finally even if
        // dispatch throws. Only the dispatcher's printed trace is captured.
        System.setErr(new PrintStream(printed));
        try {
            out.dispatch(39);
        } finally {
            System.setErr(err);
        }
        return printed.toString();
    }

    private void send() throws Exception {
        // Cleared first, so the wait sees this send's stop and not the previous one's.
        senderStop = null;
        // The text is 39's SMS text followed by its code, "BUY " + "1234", and the address ends in
        // 39's suffix 8055.
        GameMidlet.runAsync("BUY 1234", "sms://8055", new LogTask(PacketDispatcher.getInstance(), "1234"),
                new ShowNoticeAction(PacketDispatcher.getInstance()));
        assertTrue(Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return senderStop != null;
            }
        }, 5000));
        // A refused and an accepted send both end in ShowNoticeAction. The stop therefore shows
        // that the send finished, not which way it went.
        assertTrue(Emulator.inTrace(senderStop, ShowNoticeAction.class));
    }

    @Test
    public void packet39StopsAtItsPrefixAndTheSmsGoesToTheAddressItBuilds() throws Exception {
        String refused = packet39(false);
        // On refusal, the stop is inside Game.showMessage.
        assertTrue(refused, refused.indexOf("NullPointerException") >= 0 && refused.indexOf("Game.showMessage") >= 0);
        String accepted = packet39(true);
        // On acceptance, the stop comes while building the address in StringBuffer, before any
        // message is shown.
        assertTrue(accepted, accepted.indexOf("java.lang.StringBuffer.<init>") >= 0
                && accepted.indexOf("Game.showMessage") < 0);

        // The sent list is counted relative to before, since it may already hold messages from
        // earlier tests.
        int before = org.microemu.cldc.sms.Connection.sent.size();
        send();                                     // unpaid: nothing goes out
        // The refused send adds nothing to the list.
        assertEquals(before, org.microemu.cldc.sms.Connection.sent.size());

        org.microemu.cldc.sms.Connection.allowNextSend();
        send();
        assertEquals(before + 1, org.microemu.cldc.sms.Connection.sent.size());
        TextMessage sms = (TextMessage) org.microemu.cldc.sms.Connection.sent.lastElement();
        assertEquals("sms://8055", sms.getAddress());
        assertEquals("BUY 1234", sms.getPayloadText());
    }
}
