package dorrara;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** SMS purchase: MessageSender through the SMS billing stand-in, which refuses unless a test lets one send through. */
public class MessageSenderTest {

    static final class Count implements Action {
        int runs;

        public void execute() {
            runs++;
        }
    }

    @Test
    public void unpaidSendRunsTheFailureActionAndAllowedSendTheSuccessActionAndBothClose() {
        int open = org.microemu.cldc.sms.Connection.openConnections;
        Count ok = new Count();
        Count failed = new Count();
        new MessageSender("sms://8055", "BUY 1", ok, failed).run();
        assertEquals(0, ok.runs);
        assertEquals(1, failed.runs);

        org.microemu.cldc.sms.Connection.allowNextSend();
        int before = org.microemu.cldc.sms.Connection.sent.size();
        new MessageSender("sms://8055", "BUY 1", ok, failed).run();
        assertEquals(1, ok.runs);
        assertEquals(1, failed.runs);
        assertEquals(before + 1, org.microemu.cldc.sms.Connection.sent.size());
        assertEquals(open, org.microemu.cldc.sms.Connection.openConnections);
    }
}
